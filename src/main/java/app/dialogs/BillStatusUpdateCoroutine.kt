/*
 * Sends the dialog's chosen status for the shared bill to the server and shows the outcome inside
 * the dialog. It hides the chips behind a loading view and calls FlatbedClient.updateBillStatus
 * with the bill code. On a success response it shows a success or failure message and dismisses
 * the dialog after one second; when the server confirms, it also re-highlights the chip and
 * updates the view model's bill first. A network failure instead reveals retry and restores the
 * chips. Without a bill or bill code, it only hides the loading view.
 */
package app.dialogs

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.flatbed.FlatbedClient
import app.ui.CallbackFunction
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import kotlinx.coroutines.delay

/**
 * This touches views, so it must run on the main thread; both callers launch it on
 * Dispatchers.Main.
 */
suspend fun BillStatusDialog.runStatusUpdate() { binding!!.apply {
    (statesLayout as ConstraintLayout).visibility = View.GONE
    (loadingLayout as LinearLayout).visibility = View.VISIBLE
    val bill = viewModel.bill.value
    if (bill != null) {
        val billCode = bill.billCode
        if (billCode != null) {
            // This suspends until the server answers, and the chips stay hidden meanwhile.
            val response = FlatbedClient.updateBillStatus(
                billCode,
                status
            )
            when (response) {
                is NetworkResult.Success -> {
                    if (response.data.result) {
                        BillStatusDialog.applyStatusTint(this@runStatusUpdate, status)
                        viewModel.updateBill { CallbackFunction(this@runStatusUpdate, 10).invoke(this) }
                        (tvStatus as TextView).text = this@runStatusUpdate.getString(R.string.dialog_orders_message_update_success)
                        (tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.baseline_check_24, 0, 0)
                        (tvStatus as TextView).visibility = View.VISIBLE
                    } else {
                        (tvStatus as TextView).text = this@runStatusUpdate.getString(R.string.dialog_orders_message_update_fail)
                        (tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.baseline_error_24, 0, 0)
                        (tvStatus as TextView).visibility = View.VISIBLE
                    }
                    // Both the true and false results wait one second so the message can be read
                    // before dismissal.
                    delay(1000)
                    this@runStatusUpdate.dismiss()
                }

                is NetworkResult.Failure -> (btnRetry as Button).visibility = View.VISIBLE
            }
            // The chips come back with retry, so another status can be chosen too.
            (statesLayout as ConstraintLayout).visibility = View.VISIBLE
            (loadingLayout as LinearLayout).visibility = View.GONE
        } else (loadingLayout as LinearLayout).visibility = View.GONE
    } else (loadingLayout as LinearLayout).visibility = View.GONE
}}
