/*
 * Handles the bill dialog's buttons: actions 0 and 1 both submit a payment quantity for the
 * current bill, and any other action closes the dialog. The submit path checks the entered amount
 * and bill code, swaps the buttons for a progress layout, and calls FlatbedClient.addPaymentBill
 * on the fragment's lifecycle scope. An accepted payment updates the view model's bill, and any
 * answer from the server shows a status before the dialog dismisses after one second. A network
 * failure instead shows the retry button that this path hid at the start.
 */
package app.dialogs

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.bill.QuantityUpdate
import app.flatbed.FlatbedClient
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every view is reached through fragment.binding, which is asserted non-null at each use.
 */
class LaunchClickListener(private val fragment: BillDialogFragment,private val action: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0,1->{
                // Retry is hidden before each attempt and shown again only by the Failure branch.
                fragment.binding!!.btnRetry.visibility = View.GONE
                fragment.lifecycleScope.launch {
                    fragment.binding!!.layoutButtons.visibility = View.GONE
                    fragment.binding!!.layoutProgress.visibility = View.VISIBLE
                    // Blank or non-numeric input becomes 0, e.g. " 5 " gives 5 but "abc" gives 0,
                    // which the check below rejects along with negatives.
                    val qty = fragment.etAmount.text.toString().trim().toIntOrNull() ?: 0
                    if (qty <= 0) {
                        // Any non-positive amount gets the insufficient_stock message.
                        fragment.etAmount.error = fragment.getString(R.string.insufficient_stock)
                        // The buttons were hidden for the request; show them again for the correction.
                        fragment.binding!!.layoutButtons.visibility = View.VISIBLE
                        fragment.binding!!.layoutProgress.visibility = View.GONE
                        return@launch
                    }
                    val billCode = fragment.viewModel.bill.value?.billCode
                    // With no loaded bill the buttons are restored and the attempt stops without
                    // showing an error.
                    if(billCode == null) {
                        fragment.binding!!.layoutButtons.visibility = View.VISIBLE
                        fragment.binding!!.layoutProgress.visibility = View.GONE
                        return@launch
                    }
                    when (val result =
                        FlatbedClient.addPaymentBill(billCode, qty)) {
                        is NetworkResult.Success -> {
                            // A Success response can still carry result false, which shows the
                            // failed status without touching the bill.
                            if (result.data.result) {
                                // The local bill changes only after the server accepted the
                                // payment.
                                fragment.viewModel.updateBill(QuantityUpdate(qty, 1))
                                fragment.binding!!.tvStatus.apply {
                                    text = fragment.getString(R.string.result_success)
                                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.check, 0, 0)
                                    visibility = View.VISIBLE
                                }
                            } else {
                                fragment.binding!!.tvStatus.apply {
                                    text = fragment.getString(R.string.result_failed)
                                    setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.baseline_cancel_24, 0, 0)
                                    visibility = View.VISIBLE
                                }
                            }
                            // Keeps the status visible for one second; accepted and rejected
                            // payments both end by dismissing.
                            delay(1_000)
                            fragment.dismiss()
                        }
                        is NetworkResult.Failure -> {
                            // The dialog stays open here, and layoutButtons remains hidden.
                            fragment.binding!!.btnRetry.visibility = View.VISIBLE
                        }
                    }
                    // Reached on both outcomes; on Success it runs after dismiss.
                    fragment.binding!!.layoutProgress.visibility = View.GONE
                }
            }
            else->{
                // Any other action closes the dialog without a request.
                fragment.dismiss()
            }
        }
    }
}
