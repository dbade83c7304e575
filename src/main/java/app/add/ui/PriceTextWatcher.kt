/*
 * Text watcher shared by the bill form's price and paid fields that makes the activity recompute
 * the remaining amount on each edit.
 */
package app.add.ui

import android.text.Editable
import android.text.TextWatcher
import com.main.rifaadmin.add.AddBillActivity

/**
 * Recomputes the remaining amount of the bill form after the price (field 0) or the paid amount
 * (field 1) changes.
 */
class PriceTextWatcher(private val activity: AddBillActivity, private val field: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Fires after every change, including a programmatic setText, so the recompute must not
        // rewrite the price or paid field.
        activity.updateRemaining()
    }
}
