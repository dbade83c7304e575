package com.main.rifaadmin.calculator.data

/**
 * All fields are var, so edits show through every shared reference.
 */
data class StandardSizes(
    var width: Double,
    var fullness: Double,
    var curtainSewingPrice: Int,
    var fh: Int,
    var wallFabricPrice: Int,
    var sejafSewingAddage: Int,
    var designSewingAddage: Int,
    var seam: Int,
    var neededForSejaf: Int,
    var cushionStandards: Map<String, CushionStandard>
)
