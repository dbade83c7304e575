/*
 * Turns a button's action number into a night-mode label and saves it through
 * NightmodeActivity.saveNightMode, inside a coroutine on the activity's lifecycle scope. Action 0
 * only closes the screen. Actions 1 and 2 choose "System" and "Always enabled", and any other
 * value ends up as "Off".
 */
package app.language

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.main.rifaadmin.settings.NightmodeActivity
import kotlinx.coroutines.launch

class NightmodeClickListener(private val activity: NightmodeActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.lifecycleScope.launch {
                    NightmodeActivity.saveNightMode(activity, "System")
                }
            }
            2 -> {
                activity.lifecycleScope.launch {
                    NightmodeActivity.saveNightMode(activity, "Always enabled")
                }
            }
            else -> {
                activity.lifecycleScope.launch {
                    NightmodeActivity.saveNightMode(activity, "Off")
                }
            }
        }
    }
}
