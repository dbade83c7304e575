/*
 * Holds two integer sizes, two flags that default to false, an optional wall value and a sewing
 * price.
 */
package com.main.rifaadmin.calculator.data

data class CushionStandard(
    var l: Int,
    var w: Int,
    var sejaf: Boolean = false,
    var hasDesign: Boolean = false,
    var wall: Int?,
    var sewingPrice: Int
)
