/*
 * Removes the shown bill on the server and reports the outcome. A success shows a toast and
 * reloads BillsFragment, a rejected request shows a failure toast, and a failed request opens
 * TryAgainActivity. removeBtn is disabled while the request runs so it cannot be pressed again.
 */
package app.dialogs

import android.content.Intent
import android.widget.Toast
import app.flatbed.FlatbedClient
import com.main.rifaadmin.R
import com.main.rifaadmin.TryAgainActivity
import com.main.rifaadmin.data.NetworkResult

suspend fun BillDetailDialog.removeBillAction() {
    removeBtn.isEnabled = false
    val result = FlatbedClient.removeBill(
        billViewModel.bill.value?.billCode ?: throw IllegalStateException("billCode missing"))

    when(result) {
        is NetworkResult.Success -> {
            if(result.data.result) {
                Toast.makeText(requireContext(), getString(R.string.bill_removed), Toast.LENGTH_SHORT).show()
                // The bills list behind the dialog reloads so the removed bill leaves it.
                (parentFragment as? app.ui.BillsFragment)?.loadBills()
            } else {
                Toast.makeText(requireContext(), getString(R.string.back_fail), Toast.LENGTH_SHORT).show()
            }
            // Both success outcomes close the dialog; after a failed request it stays open.
            dismiss()
        }
        is NetworkResult.Failure -> {
            requireContext().apply {
                startActivity(Intent(this, TryAgainActivity::class.java).apply {
                    // Qualified because the nearer Context receiver also has getString.
                    putExtra("error_message", this@removeBillAction.getString(R.string.internet_failure))
                })
            }
        }
    }

    removeBtn.isEnabled = true
}
