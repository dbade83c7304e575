/*
 * Handles SplashActivity dialog buttons. Kind 0 relaunches the splash screen as a new task and
 * finishes every activity in the affinity. Any other kind finishes the activity and dismisses the
 * dialog.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import com.main.rifaadmin.SplashActivity

class SplashDialogListener(private val activity: SplashActivity, private val kind: Int) : DialogInterface.OnClickListener {
    fun SplashActivity.restart() {
        startActivity(
            Intent(this, SplashActivity::class.java).apply {
                // CLEAR_TASK takes effect only together with NEW_TASK, and the pair leaves the new
                // splash screen as the only activity in its task.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
        finishAffinity()
    }

    fun SplashActivity.close(dialog: DialogInterface, which: Int) {
        finish()
        dialog.dismiss()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> activity.restart()
            else -> activity.close(dialog, which)
        }
    }
}
