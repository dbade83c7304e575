/*
 * Handles clicks for QuantityDialogFragment: kinds 0 and 1 run the same save flow, and any other
 * kind dismisses the dialog. The save flow hides the save button, swaps the form for the second
 * layout and validates the typed quantity against the roll held in the dialog's view model. It
 * then calls RollApi.updateRollQuantity inside the fragment's lifecycleScope. On a positive server
 * answer it applies the same signed change to the local roll, shows a status icon for a second and
 * closes the dialog. A network failure makes the save button visible again.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.flatbed.RollApi
import app.bill.QuantityUpdate
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.Result
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.round

class DialogClickListener(private val owner: QuantityDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val dialog = this.owner
                // The button stays hidden through validation and the request; only the Failure
                // branch below makes it visible again.
                dialog.binding!!.btnSave.visibility = View.GONE
                // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled if
                // the fragment is destroyed, including during the request or the one-second delay.
                dialog.lifecycleScope.launch {
                    dialog.binding!!.layout.visibility = View.GONE
                    dialog.binding!!.layout1.visibility = View.VISIBLE
                    // The typed value is scaled by 100 and rounded to a whole number. For example,
                    // "12.5" gives 1250 and "1.239" gives 124. Text that does not parse becomes 0
                    // and is rejected below.
                    val cm = round((dialog.etQuantity.text.toString().trim().toDoubleOrNull() ?: 0.0) * 100).toInt()
                    // Values that round to 0 are refused as well; for example, "0.004" becomes 0.4
                    // and rounds to 0.
                    if (cm <= 0) {
                        dialog.etQuantity.error = dialog.getString(R.string.err_quantity_positive)
                        dialog.saveBtn.isEnabled = true
                        // Refused: the form comes back with the error on the field.
                        dialog.binding!!.layout.visibility = View.VISIBLE
                        dialog.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    // A roll that has not loaded counts as 0, so in subtract mode every positive
                    // amount is refused.
                    val currentQuantity = (dialog.viewModel.roll.value)?.quantityInCm ?: 0
                    // With 1000 in stock, typing "12.5" gives 1250, which is more than the stock,
                    // so the subtraction is refused; adding has no upper check.
                    if (dialog.mode == "subtract" && cm > currentQuantity) {
                        dialog.etQuantity.error = dialog.getString(R.string.err_insufficient_stock)
                        dialog.saveBtn.isEnabled = true
                        // Refused: the form comes back with the error on the field.
                        dialog.binding!!.layout.visibility = View.VISIBLE
                        dialog.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    val rollCode = (dialog.viewModel.roll.value)?.rollCode
                    // Without a roll code the form comes back with no error on the field.
                    if (rollCode == null) {
                        dialog.saveBtn.isEnabled = true
                        dialog.binding!!.layout.visibility = View.VISIBLE
                        dialog.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    // The amount is always sent positive together with the mode; the sign is
                    // applied only to the local update below.
                    when (val result = RollApi.updateRollQuantity(rollCode, cm, dialog.mode)) {
                        is NetworkResult.Success<*> -> {
                            // The cast expects the success payload to be a Result; anything else
                            // throws ClassCastException. A false result still counts as an answer,
                            // so the dialog shows the failure status and then closes.
                            if ((result.data as Result).result) {
                                // The local stock changes by a signed delta: subtracting 1250
                                // passes -1250, and adding passes 1250.
                                dialog.viewModel.updateRoll(QuantityUpdate(if (dialog.mode == "subtract") -cm else cm, 2))
                                (dialog.binding!!.tvStatus as TextView).text = dialog.getString(R.string.status_completed)
                                (dialog.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_success_green, 0, 0)
                                dialog.binding!!.tvStatus.visibility = View.VISIBLE
                            } else {
                                (dialog.binding!!.tvStatus as TextView).text = dialog.getString(R.string.status_failed)
                                (dialog.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_error_red, 0, 0)
                                dialog.binding!!.tvStatus.visibility = View.VISIBLE
                            }
                            // The status stays visible for one second before the dialog closes.
                            delay(1000)
                            dialog.dismiss()
                        }
                        is NetworkResult.Failure -> dialog.binding!!.btnSave.visibility = View.VISIBLE
                    }
                    // Runs after both success and network failure; the refused inputs above
                    // re-enable the button themselves before returning.
                    dialog.saveBtn.isEnabled = true
                }
            }

            // Runs the same flow as kind 0, step for step.
            1 -> {
                val dialog = this.owner
                dialog.binding!!.btnSave.visibility = View.GONE
                dialog.lifecycleScope.launch {
                    dialog.binding!!.layout.visibility = View.GONE
                    dialog.binding!!.layout1.visibility = View.VISIBLE
                    val cm = round((dialog.etQuantity.text.toString().trim().toDoubleOrNull() ?: 0.0) * 100).toInt()
                    if (cm <= 0) {
                        dialog.etQuantity.error = dialog.getString(R.string.err_quantity_positive)
                        dialog.saveBtn.isEnabled = true
                        dialog.binding!!.layout.visibility = View.VISIBLE
                        dialog.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    val currentQuantity = (dialog.viewModel.roll.value)?.quantityInCm ?: 0
                    if (dialog.mode == "subtract" && cm > currentQuantity) {
                        dialog.etQuantity.error = dialog.getString(R.string.err_insufficient_stock)
                        dialog.saveBtn.isEnabled = true
                        dialog.binding!!.layout.visibility = View.VISIBLE
                        dialog.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    val rollCode = (dialog.viewModel.roll.value)?.rollCode
                    if (rollCode == null) {
                        dialog.saveBtn.isEnabled = true
                        dialog.binding!!.layout.visibility = View.VISIBLE
                        dialog.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    when (val result = RollApi.updateRollQuantity(rollCode, cm, dialog.mode)) {
                        is NetworkResult.Success<*> -> {
                            if ((result.data as Result).result) {
                                dialog.viewModel.updateRoll(QuantityUpdate(if (dialog.mode == "subtract") -cm else cm, 2))
                                (dialog.binding!!.tvStatus as TextView).text = dialog.getString(R.string.status_completed)
                                (dialog.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_success_green, 0, 0)
                                dialog.binding!!.tvStatus.visibility = View.VISIBLE
                            } else {
                                (dialog.binding!!.tvStatus as TextView).text = dialog.getString(R.string.status_failed)
                                (dialog.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_error_red, 0, 0)
                                dialog.binding!!.tvStatus.visibility = View.VISIBLE
                            }
                            delay(1000)
                            dialog.dismiss()
                        }
                        is NetworkResult.Failure -> dialog.binding!!.btnSave.visibility = View.VISIBLE
                    }
                    dialog.saveBtn.isEnabled = true
                }
            }
            else -> {
                (this.owner as DialogFragment).dismiss()
            }
        }
    }
}
