package app.common

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView

class NumberInputClickListener(private val input: EditText, private val fallback: Double, private val target: TextView, private val useDecimals: Boolean) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A null from String.toDoubleOrNull falls back to the given value. Without decimals the value is
        // truncated, so 2.9 shows as 2.
        val result = input.text.toString().toDoubleOrNull() ?: fallback
        target.text = if (useDecimals) result.toString() else result.toInt().toString()
    }
}
