/*
 * Click handler for the calculator settings screen, where the constructor's kind picks the action.
 */
package app.calculator

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.main.rifaadmin.calculator.CalculatorSettingsActivity
import kotlinx.coroutines.launch

// Kind 0 closes the screen; any other kind launches the settings coroutine
class CalculatorClickListener(
    val activity: CalculatorSettingsActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> activity.lifecycleScope.launch {
                // Saving runs in the activity's lifecycleScope, so it is cancelled if the activity
                // is destroyed.
                SizesSaver(activity).save()
            }
        }
    }
}
