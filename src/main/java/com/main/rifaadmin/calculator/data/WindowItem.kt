/*
 * Holds one curtain line: its product, model type, sizes and stored centimetre, sewing and overall
 * totals, with ids from a counter.
 */
package com.main.rifaadmin.calculator.data

import com.main.rifaadmin.data.Product

data class WindowItem(
    var id: Int = generateId(),
    var product: Product?,
    var modelType: String = "ring",
    var width: Double,
    var fullness: Double,
    var sewingPrice: Int,
    var quantity: Int,
    var centiMetres: Int,
    var sewingTotal: Int,
    var fabricPrice: Int,
    var total: Int
) {
    companion object {
        /**
         * Starts at 0, so the first generated id is 1.
         */
        private var currentId = 0

        // Advances currentId; the id can be reassigned through the setter.
        fun generateId(): Int = ++currentId
    }
}
