/*
 * Handles every click in AddRollDialogFragment, with kind choosing the action: 0 opens a popup of
 * picture sources anchored on the image, 1 opens the color palette, 2 and 3 run the same save
 * request, and any other value dismisses the dialog. The save reads the quantity, selected color
 * and selectedBitmap from the fragment and the roll and product from its shared view model, then
 * calls RollApi.addOrEditRoll inside the fragment's lifecycleScope. While it runs, the form is
 * hidden behind the loading view and the save button is disabled; each outcome restores the views
 * in its own way.
 */
package app.dialogs

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.add.ui.PictureMenuListener
import app.common.ColorPalette
import app.flatbed.RollApi
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.round

/**
 * One instance is made per button, each holding the fragment it acts on.
 */
class RollDialogClickListener(
    private val owner: AddRollDialogFragment,
    private val kind: Int,
) : android.view.View.OnClickListener {

    /**
     * lifecycleScope launches on the main dispatcher, so the view updates in the save branches run
     * on the main thread, and the job is cancelled when the fragment is destroyed.
     */
    override fun onClick(v: android.view.View) {
        with(owner) {
            when (kind) {
                0 -> {
                    PopupMenu(requireContext(), binding!!.ivImage as ImageView).apply {
                        menuInflater.inflate(R.menu.roll_picture_picker_menu, menu)
                        setOnMenuItemClickListener(PictureMenuListener(owner, 4))
                    }.show()
                }

                1 -> {
                    ColorPalette.showColorPicker(requireContext(), ProductObserverDispatcher(owner, 1))
                }

                2 -> {
                    (binding!!.btnRetry as Button).isVisible = false
                    // Retry is hidden first so a failure from an earlier attempt doesn't stay on
                    // screen during this one.
                    lifecycleScope.launch {
                        (binding!!.clBody as ConstraintLayout).isVisible = false
                        (binding!!.llLoading as LinearLayout).isVisible = true
                        // The quantity is typed as a decimal and sent in hundredths, rounded:
                        // "12.5" gives 1250 and "0.004" gives 0. Blank or non-numeric text becomes
                        // 0.0, and a huge value saturates at Int.MAX_VALUE.
                        val quantity =
                            round((etQuantity.text.toString().trim().toDoubleOrNull() ?: 0.0) * 100).toInt()

                        // Disabled for the whole request so a second tap cannot start a parallel
                        // save.
                        saveBtn.isEnabled = false
                        val color = selectedColor.colorLetter
                        run save@{
                            // Zero or negative hundredths, such as "0.004" or "-3", bring the form
                            // back with an error on the field and send no request.
                            if (quantity <= 0) {
                                (binding!!.clBody as ConstraintLayout).isVisible = true
                                etQuantity.error = getString(R.string.invalid_quantity_error)
                                return@save
                            }
                            // With no roll loaded, the save stops here without sending a request
                            // and the form is shown again.
                            // A missing product code throws instead.
                            val rollCode = viewModel.roll.value?.rollCode ?: run { (binding!!.clBody as ConstraintLayout).isVisible = true; return@save }
                            val productCode = viewModel.product.value?.productCode
                                ?: throw IllegalStateException("product code is missing")
                            // Success means a response came back, and roll.result then picks the
                            // saved or error message; Failure leaves the form hidden and shows
                            // retry, which repeats this same request.
                            when (val resultResponse =
                                RollApi.addOrEditRoll(rollCode, productCode, quantity, color, selectedBitmap)) {
                                is NetworkResult.Success -> {
                                    (binding!!.llLoading as LinearLayout).isVisible = false
                                    val roll = resultResponse.data
                                    if (roll.result) {
                                        // update the roll in the view model
                                        viewModel.updateRoll(
                                            EntityUpdater(
                                                quantity,
                                                rollCode,
                                                color
                                            )
                                        )
                                        val text = getString(R.string.stringRollSaved)
                                        (binding!!.tvResult as TextView).text = text
                                        (binding!!.tvResult as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0, R.drawable.icon_success, 0, 0
                                        )
                                        (binding!!.tvResult as TextView).isVisible = true
                                    } else {
                                        //error
                                        val text = getString(R.string.stringError)
                                        (binding!!.tvResult as TextView).text = text
                                        (binding!!.tvResult as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0, R.drawable.icon_error, 0, 0
                                        )
                                        (binding!!.tvResult as TextView).isVisible = true
                                    }
                                    // The result stays visible for one second before the dialog
                                    // closes, whether the roll was saved or not.
                                    delay(1000)
                                    dismiss()
                                }
                                is NetworkResult.Failure -> {
                                    (binding!!.btnRetry as Button).isVisible = true
                                }
                            }
                        }
                        (binding!!.llLoading as LinearLayout).isVisible = false
                        // Every path out of save@ except the throw ends here: the loading view
                        // hides and the save button is enabled again, while clBody stays as that
                        // path left it, hidden after a Failure so only retry is offered.
                        saveBtn.isEnabled = true
                    }
                }

                // Retry repeats the save branch step for step, reading the quantity field and
                // selectedColor afresh at each tap.
                3 -> {
                    (binding!!.btnRetry as Button).isVisible = false
                    lifecycleScope.launch {
                        (binding!!.clBody as ConstraintLayout).isVisible = false
                        (binding!!.llLoading as LinearLayout).isVisible = true
                        val quantity =
                            round((etQuantity.text.toString().trim().toDoubleOrNull() ?: 0.0) * 100).toInt()
                        saveBtn.isEnabled = false
                        val color = selectedColor.colorLetter
                        run save@{
                            if (quantity <= 0) {
                                (binding!!.clBody as ConstraintLayout).isVisible = true
                                etQuantity.error = getString(R.string.invalid_quantity_error)
                                return@save
                            }
                            // As in the save branch, no loaded roll ends the attempt with the form
                            // shown again and no request sent.
                            val rollCode = viewModel.roll.value?.rollCode ?: run { (binding!!.clBody as ConstraintLayout).isVisible = true; return@save }
                            val productCode = viewModel.product.value?.productCode
                                ?: throw IllegalStateException("product code is missing")
                            when (val resultResponse =
                                RollApi.addOrEditRoll(rollCode, productCode, quantity, color, selectedBitmap)) {
                                is NetworkResult.Success -> {
                                    (binding!!.llLoading as LinearLayout).isVisible = false
                                    val roll = resultResponse.data
                                    if (roll.result) {
                                        // update the roll in the view model
                                        viewModel.updateRoll(
                                            EntityUpdater(
                                                quantity,
                                                rollCode,
                                                color
                                            )
                                        )
                                        val text = getString(R.string.stringRollSaved)
                                        (binding!!.tvResult as TextView).text = text
                                        (binding!!.tvResult as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0, R.drawable.icon_success, 0, 0
                                        )
                                        (binding!!.tvResult as TextView).isVisible = true
                                    } else {
                                        //error
                                        val text = getString(R.string.stringError)
                                        (binding!!.tvResult as TextView).text = text
                                        (binding!!.tvResult as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            0, R.drawable.icon_error, 0, 0
                                        )
                                        (binding!!.tvResult as TextView).isVisible = true
                                    }
                                    // Closes one second after the result is shown, as in the save
                                    // branch.
                                    delay(1000)
                                    dismiss()
                                }
                                is NetworkResult.Failure -> {
                                    (binding!!.btnRetry as Button).isVisible = true
                                }
                            }
                        }
                        (binding!!.llLoading as LinearLayout).isVisible = false
                        saveBtn.isEnabled = true

                    }
                }

                else -> {
                    // Kind 4 from the close button lands here, as does any kind above 3.
                    dismiss()
                }
            }
        }
    }
}
