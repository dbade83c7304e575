/*
 * Holds cushion and window items repeated count times. It sums their price, sewing price and
 * centimetres, each multiplied by count.
 */
package com.main.rifaadmin.calculator.data

// --- مدل داده‌ها ---
data class Part(
    val id: Int = generateId(),
    var count: Int = 1,
    var items: MutableList<Any> = mutableListOf()
) {
    companion object {
        private var currentId = 0
        /**
         * Ids start at 1 and rise by one per call. This counter is separate from the one in
         * WindowItem.
         */
        fun generateId(): Int = ++currentId
    }

    fun getTotal(): Int {
        // For example, totals of 300 and 200 with count 3 give 1500. Entries of other types add
        // nothing.
        val cushionTotal = items.filterIsInstance<CushionItem>().sumOf { it.total * count }
        val windowTotal = items.filterIsInstance<WindowItem>().sumOf { it.total * count }
        return cushionTotal + windowTotal
    }

    fun getSewingTotal(): Int {
        val cushionSewingTotal = items.filterIsInstance<CushionItem>().sumOf { it.sewingTotal * count }
        val windowSewingTotal = items.filterIsInstance<WindowItem>().sumOf { it.sewingTotal * count }
        return cushionSewingTotal + windowSewingTotal
    }

    fun getTotalCentiMetres(): Int {
        val cushionCm = items.filterIsInstance<CushionItem>().sumOf { it.centiMetres * count }
        val windowCm = items.filterIsInstance<WindowItem>().sumOf { it.centiMetres * count }
        return cushionCm + windowCm
    }
}
