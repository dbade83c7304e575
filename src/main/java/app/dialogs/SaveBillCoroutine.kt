/*
 * Saves the dialog's form to the server from AddBillDialogFragment's save button. It swaps the
 * form for a progress view, converts the due date, gathers the fabric rows, count rows and
 * amounts, and sends them with the view model bill's billCode. A successful response updates
 * BillViewModel, shows a message for a second and dismisses; a failure response reveals
 * cancelButton.
 */
package app.dialogs

import android.view.View
import app.flatbed.FlatbedClient
import app.container.AppContainer
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult

internal suspend fun AddBillDialogFragment.saveBillCoroutine() {
    binding!!.contentLayout.visibility = View.GONE
    binding!!.progressLayout.visibility = View.VISIBLE
    // Disabled during the request so a second tap cannot start a parallel save; each path reaching
    // a return or the end re-enables it.
    this.saveBtn.isEnabled = false
    val customerName = etCustomerName.text.toString().trim()
    val customerNumber = etCustomerNumber.text.toString().trim()
    val inputDateFormat = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.getDefault())

    val dueDate = etDueDate.text.toString().trim()
    // The due date is entered as dd/MM/yyyy but sent as yyyy-MM-dd, in ASCII digits whatever the locale
    val outputDateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
    // Parsing with a ParsePosition returns null on a mismatch instead of throwing;
    // SimpleDateFormat is lenient by default, so 31/02/2024 rolls over to 2 March 2024.
    val parsedDate = if (dueDate.length> 0) inputDateFormat.parse(dueDate, java.text.ParsePosition(0)) else null
    // Text that does not match dd/MM/yyyy is refused on the field, and the form comes back.
    if (dueDate.length> 0 && parsedDate == null) {
        etDueDate.error = getString(R.string.due_date)
        binding!!.progressLayout.visibility = View.GONE
        binding!!.contentLayout.visibility = View.VISIBLE
        this.saveBtn.isEnabled = true
        return
    }
    // E.g. 05/03/2024 becomes 2024-03-05; an empty field sends null.
    val factDueDate = if (parsedDate != null) outputDateFormat.format(parsedDate) else null

    val fabrics = AppContainer.collectFabrics(binding!!.metreFabricList)
    val parts = AppContainer.collectParts(binding!!.countFabricList)

    // toIntOrNull yields null for an empty or non-numeric field such as 12a, so that amount is
    // sent as null.
    val price = etPrice.text.toString().trim().toIntOrNull()
    val paid = etPaid.text.toString().trim().toIntOrNull()
    val remaining = etRemaining.text.toString().trim().toIntOrNull()

    // Nothing is sent unless the view model holds a bill with a billCode; otherwise execution
    // skips to the end, hiding progress and re-enabling save.
    this.billViewModel.bill.value?.let { bill->
        bill.billCode?.let { billCode->
            val result = FlatbedClient.addOrEditBill(billCode, null, factDueDate, customerName, customerNumber, price, paid,
            remaining, fabrics, parts, null, null, "")
            when (result) {
                is NetworkResult.Success -> {
                    binding!!.progressLayout.visibility = View.GONE
                    if (result.data.result) {
                        // The view model gets the date as sent to the server (yyyy-MM-dd), the form
                        // the bill views read.
                        billViewModel.updateBill(BillUpdater(billCode, factDueDate, customerName, customerNumber, price, paid, remaining, fabrics, parts, ""))
                        binding!!.messageView.text = getString(R.string.bill_added_succ)
                        binding!!.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.round_check_24, 0, 0)
                        binding!!.messageView.visibility = View.VISIBLE
                    } else {
                        binding!!.messageView.text = getString(R.string.bill_not_added)
                        binding!!.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.baseline_error_24, 0, 0)
                        binding!!.messageView.visibility = View.VISIBLE
                    }
                    // Keeps the message visible for one second before closing, whether or not the
                    // server accepted the bill.
                    kotlinx.coroutines.delay(1000)
                    this.dismiss()
                }
                is NetworkResult.Failure -> {
                    // Execution then continues below, hiding the progress view and re-enabling
                    // save.
                    binding!!.cancelButton.visibility = View.VISIBLE
                }
            }
        }
    }
    binding!!.progressLayout.visibility = View.GONE
    this.saveBtn.isEnabled = true
}
