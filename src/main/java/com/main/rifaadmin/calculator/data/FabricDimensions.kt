/*
 * Immutable data class holding three integers, compared and copied by value.
 */
package com.main.rifaadmin.calculator.data

data class FabricDimensions(val l: Int, val w: Int, val s: Int)
