/*
 * The button index the dialog reports is ignored; only the listener's own kind decides what
 * happens. Kind 0 starts LoginActivity with NEW_TASK, which is needed when the context is not an
 * activity, and with CLEAR_TASK, which removes the task's other screens so Back cannot return to
 * them. Every kind then dismisses the dialog.
 */
package errorhandling

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import com.main.rifaadmin.LoginActivity

/**
 * Buttons of the "session ended" dialog: kind 0 opens the login screen as a new task, kind 1 only
 * closes the dialog.
 */
class ContextClickListener(
    private val scope: LifecycleCoroutineScope,
    private val context: Context,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
        dialog.dismiss()
    }
}
