/*
 * Saves the language chosen on LangActivity: the index given at construction picks a language
 * code, and saveLanguage runs in the activity's lifecycleScope.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.main.rifaadmin.LangActivity
import kotlinx.coroutines.launch

class LanguageClickListener(
    val activity: LangActivity,
    val languageIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Index 0 gives ps, 1 gives fa, and every other index falls back to en.
        when (languageIndex) {
            0 -> activity.lifecycleScope.launch { activity.saveLanguage("ps") }
            1 -> activity.lifecycleScope.launch { activity.saveLanguage("fa") }
            else -> activity.lifecycleScope.launch { activity.saveLanguage("en") }
        }
    }
}
