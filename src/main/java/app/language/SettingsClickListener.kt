/*
 * Routes taps on the settings fragment by action number. Action 0 pops the fragment back stack.
 * Actions 1 to 3 open their own activities, each carrying a displayed label under the "default"
 * extra. Any other number opens a logout confirmation dialog.
 */
package app.language

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.dialog.ConfirmListener
import app.ui.DismissClickListener
import com.main.rifaadmin.R
import com.main.rifaadmin.settings.ChangePasswordActivity
import com.main.rifaadmin.LangActivity
import com.main.rifaadmin.settings.NightmodeActivity

class SettingsClickListener(private val fragment: LanguageSettingsFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.parentFragmentManager.popBackStack()
            }
            1 -> {
                val intent = Intent(fragment.context, LangActivity::class.java)
                // The label is sent exactly as it is shown on screen, so the opened screen
                // receives display text rather than a stored setting value.
                intent.putExtra("default", fragment.tvDefLang.text.toString())
                fragment.startActivity(intent)
            }
            2 -> {
                val intent = Intent(fragment.context, NightmodeActivity::class.java)
                intent.putExtra("default", fragment.tvNightMode.text.toString())
                fragment.startActivity(intent)
            }
            3 -> {
                val intent = Intent(fragment.context, ChangePasswordActivity::class.java)
                intent.putExtra("default", fragment.tvNightMode.text.toString())
                fragment.startActivity(intent)
            }
            else -> {
                // Asks for confirmation before logging out
                val builder = AlertDialog.Builder(fragment.requireContext())
                val title = fragment.getString(R.string.logout)
                builder.setTitle(title)
                builder.setMessage(fragment.getString(R.string.logout_description))
                // Only the positive button hands control to ConfirmListener along with the
                // fragment. The negative button just dismisses the dialog.
                builder.setPositiveButton(fragment.getString(R.string.yes), ConfirmListener(fragment, 5))
                builder.setNegativeButton(fragment.getString(R.string.no), DismissClickListener(5))
                // show() builds and displays the dialog and returns at once. Nothing else happens
                // until the user presses a button.
                builder.show()
            }
        }
    }
}
