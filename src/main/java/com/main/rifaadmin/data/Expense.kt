/*
 * Mutable expense record whose five fields are all non-null and required.
 */
package com.main.rifaadmin.data

data class Expense(
    var id:Int,
    var categoryIndex: Int,
    var description:String,
    var amount:Int,
    var date:String) {
}
