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

/**
 * The sizes used until the user saves their own: one entry per cushion model tab of the calculator
 * settings screen. A new object on each read, since the settings screen edits it in place.
 */
val defaultStandardSizes: StandardSizes
    get() = StandardSizes(
        width = 1.5,
        fullness = 2.0,
        curtainSewingPrice = 100,
        fh = 10,
        wallFabricPrice = 100,
        sejafSewingAddage = 50,
        designSewingAddage = 50,
        seam = 2,
        neededForSejaf = 20,
        cushionStandards = mapOf(
            "doshak" to CushionStandard(200, 80, wall = 10, sewingPrice = 120),
            "balesht" to CushionStandard(60, 40, wall = null, sewingPrice = 60),
            "doshak_baxi" to CushionStandard(200, 60, wall = 10, sewingPrice = 120),
            "balesht_baxi" to CushionStandard(80, 40, wall = null, sewingPrice = 60),
            "balesht_tabla_e" to CushionStandard(50, 50, wall = 10, sewingPrice = 70),
            "balesht_chocolate_e" to CushionStandard(40, 40, wall = null, sewingPrice = 60),
            "naz_balesht" to CushionStandard(40, 30, wall = null, sewingPrice = 50)
        )
    )
