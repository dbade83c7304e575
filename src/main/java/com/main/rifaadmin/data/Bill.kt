/*
 * Mutable data class for one bill, in which billCode alone is non-null.
 */
package com.main.rifaadmin.data

/**
 * No parameter has a default, so callers must pass all fifteen arguments, nulls included.
 */
data class Bill(
    var billCode: String,
    var billDate:String?,
    var dueDate:String?,
    var customerName:String?,
    var customerNumber:String?,
    var price:Int?,
    var paid:Int?,
    var remaining:Int?,
    var fabrics:String?,
    var parts:String?,
    var status:String?,
    var salesman:String?,
    var tailor:String?,
    var additionalData:String?,
    var installation:String?
)
