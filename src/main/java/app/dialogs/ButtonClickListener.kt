/*
 * Dispatches clicks by kind: kind 0 hides the retry button and runs the owner's status update in a
 * coroutine on its lifecycle scope, and any other kind dismisses the owner dialog.
 */
package app.dialogs

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ButtonClickListener(
    private val kind: Int,
    private val owner: BillStatusDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.binding!!.btnRetry.visibility = View.GONE
                owner.lifecycleScope.launch {
                    owner.runStatusUpdate()
                }
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
