/*
 * A text description paired with a whole-number amount.
 */
package com.main.rifaadmin.data

data class ExpenseAddData(val description: String, val amount: Int)
