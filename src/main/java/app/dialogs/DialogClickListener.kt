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

/**
 * Handles the quantity dialog's buttons; kinds 0 and 1 run the same save path, and any other kind
 * dismisses the dialog.
 */
class DialogClickListener(private val owner: QuantityDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val quantityUpdate = this.owner
                // The save button is hidden before the coroutine starts, so a second tap cannot
                // launch a second update while this one is running.
                quantityUpdate.binding!!.btnSave.visibility = View.GONE
                quantityUpdate.lifecycleScope.launch {
                    quantityUpdate.binding!!.layout.visibility = View.GONE
                    quantityUpdate.binding!!.layout1.visibility = View.VISIBLE
                    // The typed value is scaled by 100 and rounded to a whole number. For example,
                    // "12.5" gives 1250 and "1.239" gives 124. Text that does not parse becomes 0
                    // and is rejected below.
                    val cm = round((quantityUpdate.etQuantity.text.toString().trim().toDoubleOrNull() ?: 0.0) * 100).toInt()
                    // Zero and negative amounts never reach the server.
                    if (cm <= 0) {
                        quantityUpdate.etQuantity.error = quantityUpdate.getString(R.string.err_quantity_positive)
                        quantityUpdate.saveBtn.isEnabled = true
                        // Refused: the form comes back with the error on the field.
                        quantityUpdate.binding!!.layout.visibility = View.VISIBLE
                        quantityUpdate.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    // If no roll is loaded, the stock counts as 0, so any subtraction is refused.
                    val currentQuantity = (quantityUpdate.viewModel.roll.value)?.quantityInCm ?: 0
                    // The stock check applies only in "subtract" mode; other modes send any
                    // positive amount.
                    if (quantityUpdate.mode == "subtract" && cm > currentQuantity) {
                        quantityUpdate.etQuantity.error = quantityUpdate.getString(R.string.err_insufficient_stock)
                        quantityUpdate.saveBtn.isEnabled = true
                        // Refused: the form comes back with the error on the field.
                        quantityUpdate.binding!!.layout.visibility = View.VISIBLE
                        quantityUpdate.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    val rollCode = (quantityUpdate.viewModel.roll.value)?.rollCode
                    if (rollCode == null) {
                        quantityUpdate.saveBtn.isEnabled = true
                        quantityUpdate.binding!!.layout.visibility = View.VISIBLE
                        quantityUpdate.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    when (val result = RollApi.updateRollQuantity(rollCode, cm, quantityUpdate.mode)) {
                        is NetworkResult.Success<*> -> {
                            // The success payload must be a Result, or this cast throws
                            // ClassCastException.
                            if ((result.data as Result).result) {
                                // The local roll is updated only when the server reports success,
                                // so the view model never runs ahead of stored stock.
                                quantityUpdate.viewModel.updateRoll(QuantityUpdate(if (quantityUpdate.mode == "subtract") -cm else cm, 2))
                                (quantityUpdate.binding!!.tvStatus as TextView).text = quantityUpdate.getString(R.string.status_completed)
                                (quantityUpdate.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_success_green, 0, 0)
                                quantityUpdate.binding!!.tvStatus.visibility = View.VISIBLE
                            } else {
                                (quantityUpdate.binding!!.tvStatus as TextView).text = quantityUpdate.getString(R.string.status_failed)
                                (quantityUpdate.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_error_red, 0, 0)
                                quantityUpdate.binding!!.tvStatus.visibility = View.VISIBLE
                            }
                            // Whichever status is shown stays visible for one second before the
                            // dialog closes.
                            delay(1000)
                            quantityUpdate.dismiss()
                        }
                        is NetworkResult.Failure -> quantityUpdate.binding!!.btnSave.visibility = View.VISIBLE
                    }
                    // This also runs after dismiss() on the success path.
                    quantityUpdate.saveBtn.isEnabled = true
                }
            }

            // Same steps as kind 0.
            1 -> {
                val quantityUpdate2 = this.owner
                quantityUpdate2.binding!!.btnSave.visibility = View.GONE
                quantityUpdate2.lifecycleScope.launch {
                    quantityUpdate2.binding!!.layout.visibility = View.GONE
                    quantityUpdate2.binding!!.layout1.visibility = View.VISIBLE
                    val cm = round((quantityUpdate2.etQuantity.text.toString().trim().toDoubleOrNull() ?: 0.0) * 100).toInt()
                    if (cm <= 0) {
                        quantityUpdate2.etQuantity.error = quantityUpdate2.getString(R.string.err_quantity_positive)
                        quantityUpdate2.saveBtn.isEnabled = true
                        quantityUpdate2.binding!!.layout.visibility = View.VISIBLE
                        quantityUpdate2.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    val currentQuantity = (quantityUpdate2.viewModel.roll.value)?.quantityInCm ?: 0
                    if (quantityUpdate2.mode == "subtract" && cm > currentQuantity) {
                        quantityUpdate2.etQuantity.error = quantityUpdate2.getString(R.string.err_insufficient_stock)
                        quantityUpdate2.saveBtn.isEnabled = true
                        quantityUpdate2.binding!!.layout.visibility = View.VISIBLE
                        quantityUpdate2.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    val rollCode = (quantityUpdate2.viewModel.roll.value)?.rollCode
                    if (rollCode == null) {
                        quantityUpdate2.saveBtn.isEnabled = true
                        quantityUpdate2.binding!!.layout.visibility = View.VISIBLE
                        quantityUpdate2.binding!!.layout1.visibility = View.GONE
                        return@launch
                    }
                    when (val result = RollApi.updateRollQuantity(rollCode, cm, quantityUpdate2.mode)) {
                        is NetworkResult.Success<*> -> {
                            if ((result.data as Result).result) {
                                quantityUpdate2.viewModel.updateRoll(QuantityUpdate(if (quantityUpdate2.mode == "subtract") -cm else cm, 2))
                                (quantityUpdate2.binding!!.tvStatus as TextView).text = quantityUpdate2.getString(R.string.status_completed)
                                (quantityUpdate2.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_success_green, 0, 0)
                                quantityUpdate2.binding!!.tvStatus.visibility = View.VISIBLE
                            } else {
                                (quantityUpdate2.binding!!.tvStatus as TextView).text = quantityUpdate2.getString(R.string.status_failed)
                                (quantityUpdate2.binding!!.tvStatus as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_error_red, 0, 0)
                                quantityUpdate2.binding!!.tvStatus.visibility = View.VISIBLE
                            }
                            delay(1000)
                            quantityUpdate2.dismiss()
                        }
                        is NetworkResult.Failure -> quantityUpdate2.binding!!.btnSave.visibility = View.VISIBLE
                    }
                    quantityUpdate2.saveBtn.isEnabled = true
                }
            }
            else -> {
                (this.owner as DialogFragment).dismiss()
            }
        }
    }
}
