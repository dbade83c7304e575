/*
 * Handles the taps on the password-change screen. Each button gets its own instance, and the
 * action is fixed when it is built. On submit, the three fields are read and checked, and the
 * first check that fails marks its field with an error. If every check passes, a coroutine on the
 * activity's lifecycle scope calls FlatbedClient.changePassword and branches on the NetworkResult
 * it gets back. While that request runs, the button is disabled and the progress view is shown. A
 * finally block restores both, whatever the outcome.
 */
package app.language

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.flatbed.FlatbedClient
import app.ui.DismissClickListener
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.settings.ChangePasswordActivity
import kotlinx.coroutines.launch

// Action 0 closes the screen; any other action validates the input and submits the password change.
class ChangePasswordClickListener(private val activity: ChangePasswordActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                val old = activity.etOldPassword.text.toString()
                val password = activity.etNewPassword.text.toString()
                val confirm = activity.etConfirmNewPassword.text.toString()
                // The checks run in order and only the first failure is flagged. For example, an
                // empty old password together with a 5-character new one shows only the
                // old-password error.
                when {
                    old.isEmpty() -> activity.etOldPassword.error = activity.getString(R.string.enter_old_password)
                    password.isEmpty() -> activity.etNewPassword.error = activity.getString(R.string.enter_new_password)
                    confirm.isEmpty() -> activity.etConfirmNewPassword.error = activity.getString(R.string.enter_confirm_password)
                    // The length check comes before the match check. So "abc1234" (7 characters)
                    // typed in both fields is rejected as too short, while an 8-character value
                    // can go on to the comparison.
                    password.length < 8 -> activity.etNewPassword.error = activity.getString(R.string.password_length)
                    // The comparison is exact and case-sensitive, so "Password1" and "password1"
                    // do not match.
                    password != confirm -> activity.etConfirmNewPassword.error = activity.getString(R.string.password_mismatch)
                    else -> {
                        // The coroutine is tied to the activity's lifecycle, so it is cancelled if
                        // the activity is destroyed. Its finally block still runs in that case.
                        activity.lifecycleScope.launch {
                            try {
                                // Disabling the button before the call stops a second submit from
                                // starting a parallel request while the first is pending.
                                activity.changePasswordBtn.isEnabled = false
                                activity.pbWait.visibility = View.VISIBLE
                                when (val res = FlatbedClient.changePassword(old, password)) {
                                    is NetworkResult.Success -> {
                                        // Success only means the server answered. A false result
                                        // is treated as a wrong old password, and the screen stays
                                        // open so the user can retry.
                                        if (res.data.result) {
                                            val msg = activity.getString(R.string.changed)
                                            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                                            activity.finish()
                                        }
                                        else {
                                            activity.etOldPassword.error = activity.getString(
                                                R.string.incorrect_password)
                                        }
                                    }
                                    is NetworkResult.Failure -> {
                                        // Failure means the request itself did not complete. A
                                        // dialog is shown and the entered values are kept for
                                        // another attempt.
                                        val title = activity.getString(R.string.connection_failed)
                                        val message = activity.getString(R.string.connection_error_description)
                                        val builder = AlertDialog.Builder(activity)
                                        builder.setTitle(title)
                                        builder.setMessage(message)
                                        builder.setPositiveButton(activity.getString(R.string.ok), DismissClickListener(6))
                                        builder.show()
                                    }
                                }
                            }
                            finally {
                                // This runs after success, failure or cancellation, so the button
                                // and progress view never stay locked.
                                activity.changePasswordBtn.isEnabled = true
                                activity.pbWait.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
