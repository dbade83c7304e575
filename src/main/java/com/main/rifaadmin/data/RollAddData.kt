/*
 * Pairs a success flag with a code that is never null.
 */
package com.main.rifaadmin.data

data class RollAddData(
    val result: Boolean,
    val code: String
)
