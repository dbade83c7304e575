/*
 * Bundles a success flag with a nullable code and a name.
 */
package com.main.rifaadmin.data

data class ProductAddData(
    val result: Boolean,
    val code: String?,
    val name: String
)
