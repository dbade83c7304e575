/*
 * Immutable triple of a Boolean result, an optional code and a required name.
 */
package com.main.rifaadmin.data

data class BillAddData(
    val result:Boolean,
    val code:String?,
    val name:String,
)
