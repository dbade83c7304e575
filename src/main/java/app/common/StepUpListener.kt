/*
 * Handles the plus button by reading, raising and rewriting the field's number.
 */
package app.common

import android.view.View
import android.widget.EditText
import java.util.Locale

/**
 * The plus button of the value dialog: raises the typed value by step, kept within min..max.
 */
class StepUpListener(private val input: EditText, private val min: Double, private val max: Double, private val step: Double) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val current = input.text.toString().toDoubleOrNull() ?: min
        // coerceIn also lifts a value below min. With min 1, max 5 and step 1, an empty field
        // reads as 1 and becomes 2, and 4.5 becomes 5.
        val next = (current + step).coerceIn(min, max)
        input.setText(String.format(Locale.US, "%.2f", next).trimEnd('0').trimEnd('.'))
    }
}
