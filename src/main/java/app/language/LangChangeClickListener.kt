/*
 * Maps a button's action number to a language code and passes it to the activity's saveLanguage
 * inside a lifecycle-scoped coroutine. Action 0 closes the screen, 1 and 2 pick "ps" and "fa", and
 * every other number, including negative ones, falls through to "en".
 */
package app.language

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.main.rifaadmin.LangActivity
import kotlinx.coroutines.launch

class LangChangeClickListener(private val activity: LangActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.lifecycleScope.launch {
                    activity.saveLanguage("ps")
                }
            }
            2 -> {
                activity.lifecycleScope.launch {
                    activity.saveLanguage("fa")
                }
            }
            else -> {
                activity.lifecycleScope.launch {
                    activity.saveLanguage("en")
                }
            }
        }
    }
}
