/*
 * Groups a quantity with part and model strings; every field is nullable.
 */
package com.main.rifaadmin.data

data class Part(
    val quantity: Int?,
    val part: String?,
    val model: String?
)
