/*
 * Handles the expense screen's buttons, with an action number fixed at construction choosing the
 * behaviour. Action 0 closes the screen. Actions 1 and 2 both show the loading panel and launch
 * AddExpenseSubmitter for the activity in its lifecycleScope. Any other value clears the
 * description and amount and returns from the success panel to the form.
 */
package app.add.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.main.rifaadmin.add.AddExpenseActivity
import kotlinx.coroutines.launch

class AddExpenseClickListener(
    val activity: AddExpenseActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish()

            1 -> {
                with(activity) {
                    // The loading panel is shown and the retry button hidden before submitting.
                    // lifecycleScope cancels the submit if the activity is destroyed.
                    binding.llLoading.visibility = View.VISIBLE
                    binding.retry.visibility = View.GONE
                    lifecycleScope.launch { AddExpenseSubmitter(activity) }
                }
            }

            // Action 2 takes exactly the same steps as action 1.
            2 -> {
                with(activity) {
                    binding.llLoading.visibility = View.VISIBLE
                    binding.retry.visibility = View.GONE
                    lifecycleScope.launch { AddExpenseSubmitter(activity) }
                }
            }

            else -> {
                // This runs for every action other than 0, 1 and 2.
                with(activity) {
                    // Clear EditText fields
                    etDescription.text.clear()
                    etAmount.text.clear()
                    binding.llSuccess.visibility = View.GONE
                    binding.llExpense.visibility = View.VISIBLE
                }
            }
        }
    }
}
