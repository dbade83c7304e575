/*
 * Describes a fabric by name, color and fractional quantity, each nullable.
 */
package com.main.rifaadmin.data

data class Fabric(
    val name: String?,
    val color: String?,
    val quantity: Double?
)
