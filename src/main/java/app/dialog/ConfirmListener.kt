package app.dialog

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.language.LanguageSettingsFragment
import app.language.logoutTask
import kotlinx.coroutines.launch

/**
 * Positive button of the settings screen's log-out prompt (kind 5): runs logoutTask.
 */
class ConfirmListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val f = fragment as LanguageSettingsFragment
        f.lifecycleScope.launch { logoutTask(f) }
    }
}
