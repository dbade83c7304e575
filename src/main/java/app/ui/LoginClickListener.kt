/*
 * Handles clicks on LoginActivity: kind 0 opens LangActivity carrying the stored default language,
 * and any other kind checks the typed username and password before login runs in a coroutine.
 */
package app.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.preferences.PreferenceKeys
import com.main.rifaadmin.LoginActivity
import com.main.rifaadmin.LangActivity
import com.main.rifaadmin.R
import kotlinx.coroutines.launch

class LoginClickListener(val activity: LoginActivity, val actionKind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(actionKind){
            0->{

                val intent = Intent(activity, LangActivity::class.java)

                // The preference read suspends, so the activity starts inside the coroutine and
                // only after the value is on the intent under the extra key default.
                activity.lifecycleScope.launch {
                    val default = activity.dataStoreManager.getString(PreferenceKeys.defaultLanguageKey,false)
                    intent.putExtra("default",default)
                    activity.startActivity(intent)
                }

            }else->{

                val username = activity.usernameInput.text.toString()
                val password = activity.passwordInput.text.toString()

                // Checks stop at the first failure, so an empty username is flagged without
                // looking at the password; a 7-character password is rejected, while 8 passes.
                when {
                    username.isEmpty() -> {
                        activity.usernameInput.error = activity.getString(R.string.username_required)
                    }
                    password.length < 8 -> {
                        activity.passwordInput.error = activity.getString(R.string.password_too_short)
                    }
                    else -> {
                        activity.lifecycleScope.launch {
                            activity.login(activity, username, password)
                        }
                    }
                }
            }
        }
    }
}
