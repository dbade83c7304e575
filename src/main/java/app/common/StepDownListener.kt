/*
 * Handles the minus button by reading, lowering and rewriting the field's number.
 */
package app.common

import android.view.View
import android.widget.EditText
import java.util.Locale

/**
 * The minus button of the value dialog: lowers the typed value by step, never below min.
 */
class StepDownListener(private val input: EditText, private val min: Double, private val step: Double) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val current = input.text.toString().toDoubleOrNull() ?: min
        val next = maxOf(min, current - step)
        // Formats to two decimals, then strips trailing zeros and a trailing dot: 2.50 becomes 2.5
        // and 3.00 becomes 3.
        input.setText(String.format(Locale.US, "%.2f", next).trimEnd('0').trimEnd('.'))
    }
}
