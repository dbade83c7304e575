/*
 * Holds the current Bill as LiveData; setBill replaces it, and updateBill edits a copy.
 */
package com.main.rifaadmin.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BillViewModel : ViewModel() {
    private val _bill = MutableLiveData<Bill>()
    val bill: LiveData<Bill> = _bill

    fun setBill(bill: Bill?) {
        _bill.value = bill
    }

    fun updateBill(update: Bill.() -> Unit) {
        val current = _bill.value
        if (current != null) {
            // Edits a copy so the stored Bill stays untouched and the equality check below can
            // detect a change.
            val newBill = current.copy().apply(update)
            if (newBill != current) {
                _bill.value = newBill
            }
        }
    }
}
