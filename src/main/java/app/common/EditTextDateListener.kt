/*
 * Writes the date picked in a DatePickerDialog into the given EditText as dd/MM/yyyy text.
 */
package app.common

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.EditText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditTextDateListener(
    private val editText: EditText
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate = Calendar.getInstance()
        // month is zero-based, as Calendar expects, so it is passed through unchanged. The time of
        // day stays at the current time.
        selectedDate.set(year, month, dayOfMonth)
        val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        editText.setText(formatter.format(selectedDate.time))
    }
}
