/*
 * Models one cushion line in the calculator: its product, size, options, prices and computed
 * totals, all held in mutable fields.
 */
package com.main.rifaadmin.calculator.data

import android.os.Build
import androidx.annotation.RequiresApi
import com.main.rifaadmin.data.Product

data class CushionItem @RequiresApi(Build.VERSION_CODES.LOLLIPOP) constructor(
    var id: Int = generateId(),
    var product: Product?,
    var modelType: String = "doshak",
    var length: Int,
    var width: Int,
    var sejaf: Boolean,
    var hasDesign: Boolean,
    var wallHeight: Int?,
    var fabricHeight: Int,
    var sewingPrice: Int,
    var wallFabricPrice: Int?,
    var quantity: Int,
    var centiMetres: Int,
    var sewingTotal: Int,
    var fabricPrice: Int,
    var total: Int
) {
    /**
     * generateId() advances currentId, so each item made without an id gets a new one.
     */
    companion object {
        /**
         * Kept only in memory, so numbering restarts from 1 in each process; copy() reuses the
         * existing id instead of drawing a new one.
         */
        private var currentId = 0

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun generateId(): Int {
            return ++currentId
        }
    }
}
