/*
 * Validates the expense form of AddExpenseActivity, sends it through FlatbedClient.addExpense only
 * when valid, and switches the screen between its form, success and retry states from the result.
 * Being a suspend function, it must run inside a coroutine, and every path ends by hiding the
 * loading views and re-enabling the add button.
 */
package app.add.ui

import android.view.View
import app.flatbed.FlatbedClient
import com.main.rifaadmin.R
import com.main.rifaadmin.add.AddExpenseActivity
import com.main.rifaadmin.data.ExpenseAddData
import com.main.rifaadmin.data.NetworkResult

suspend fun AddExpenseSubmitter(activity: AddExpenseActivity) {
    val description = activity.etDescription.text.toString().trim()
    val categoryIndex = activity.categorySpinner.selectedItemPosition
    // A blank or non-numeric amount is treated as 0 and rejected below
    val amount = activity.etAmount.text.toString().trim().toIntOrNull() ?: 0
    // The form is hidden and the button disabled before validation, so each path below must either
    // show llExpense again or show a success or retry view.
    activity.binding.llExpense.setVisibility(View.GONE)
    activity.addExpenseBtn.setEnabled(false)
    activity.pbWait.setVisibility(View.VISIBLE)
    var result: NetworkResult<ExpenseAddData>? = null

    // Description is checked first, so a blank description with an amount of 0 marks only the
    // description field.
    if (description.length == 0) {
        activity.etDescription.setError(activity.getString(R.string.invalid_passkey_message))
    } else if (amount > 0) {
        result = FlatbedClient.addExpense(categoryIndex, description, amount)
    } else {
        activity.etAmount.setError(activity.getString(R.string.required_field_is_missing_message))
    }
    // A null result means validation failed and no request was sent, so the form is shown again
    // with its error.
    if (result == null) {
        activity.binding.llExpense.setVisibility(View.VISIBLE)
    } else {
        when (result) {
            is NetworkResult.Success -> {
                val value = result.data
                val message = value.description
                activity.binding.tvDescription.setText(message)
                val amountText = activity.getString(R.string.message_failed_reset, value.amount.toString())
                activity.binding.tvAmount.setText(amountText)
                activity.binding.llSuccess.setVisibility(View.VISIBLE)
            }
            is NetworkResult.Failure -> {
                activity.binding.retry.setVisibility(View.VISIBLE)
            }
        }
    }
    activity.binding.llLoading.setVisibility(View.GONE)
    activity.addExpenseBtn.setEnabled(true)
    activity.pbWait.setVisibility(View.GONE)
}
