/*
 * Shows a live preview for two amount dialogs: after each edit it parses the typed text and writes
 * a projected result into a text view of the owning dialog, chosen by kind. Kind 0 expects a
 * BillDialogFragment and shows the bill's remaining amount less the typed whole number. Any other
 * kind expects a QuantityDialogFragment and shows the roll quantity after the typed value is added
 * or subtracted. Both branches dereference the owner's binding, so the watcher may fire only while
 * that dialog's view exists.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.main.rifaadmin.R

class AmountTextWatcher(private val owner: DialogFragment, private val kind: Int) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        when (this.kind) {
            0 -> {
                val billDialogFragment = this.owner as BillDialogFragment
                val remaining = (billDialogFragment.viewModel.bill.value)?.remaining
                // Only whole numbers count: "120" against a remaining 500 shows 380, while "12.5"
                // or an empty field clears the display.
                val intOrNull = editable.toString().trim().toIntOrNull()
                if (intOrNull != null && remaining != null) {
                    (billDialogFragment.binding!!.tvRemaining as TextView).text = billDialogFragment.getString(R.string.bill_remaining_display, (remaining - intOrNull).toString())
                } else {
                    (billDialogFragment.binding!!.tvRemaining as TextView).text = ""
                }
            }
            else -> {
                val quantityUpdateDialog = this.owner as QuantityDialogFragment
                val currentQuantity = (quantityUpdateDialog.viewModel.roll.value)?.quantityInCm
                val result = editable.toString().toDoubleOrNull()
                // Without a loaded roll this branch does nothing, and the previous result stays on
                // screen.
                if (currentQuantity != null) {
                    if (result == null) {
                        (quantityUpdateDialog.binding!!.tvResult as TextView).text = ""
                        return
                    }
                    // The typed value is scaled by 100 into the units of quantityInCm. With 2500
                    // in stock, "3.5" gives 350, so adding shows 28.5 and subtracting shows 21.5.
                    val amount = kotlin.math.round(result * 100).toInt()
                    val newQuantity = if (quantityUpdateDialog.mode == "subtract") currentQuantity - amount else currentQuantity + amount
                    val formatted = newQuantity / 100.0
                    (quantityUpdateDialog.binding!!.tvResult as TextView).text = quantityUpdateDialog.getString(R.string.roll_quantity, formatted.toString())
                    // Colour bands for the shown value: at or below 0 it is newColorRed, below 10
                    // it is red, otherwise accentDarkBlue. So 9.99 is red and 10.0 is blue.
                    val color = if (formatted <= 0.0) R.color.newColorRed else if (formatted < 10.0) R.color.red else R.color.accentDarkBlue
                    (quantityUpdateDialog.binding!!.tvResult as TextView).setTextColor(ContextCompat.getColor(quantityUpdateDialog.requireContext(), color))
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }
}
