/*
 * Four dashboard totals, each kept as an immutable String rather than a number.
 */
package com.main.rifaadmin.data

data class DashboardData(
    val totalBills:String,
    val billsCompleted:String,
    val billsPending:String,
    val totalProducts:String) {
}
