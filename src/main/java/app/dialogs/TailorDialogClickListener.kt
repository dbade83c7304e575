/*
 * Sends TailorDialog's save and retry buttons to the same save work, so a retry repeats the full
 * check and request. Both actions hide saveButton before launching, so that button cannot start a
 * second save while one runs.
 */
package app.dialogs

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Action 0 or 1 hides the check button and launches saveTailorCoroutine in the dialog's lifecycle
 * scope. Any other value dismisses the dialog.
 */
class TailorDialogClickListener(
    private val dialog: TailorDialog,
    private val clickAction: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> {
                dialog.binding!!.saveButton.visibility = View.GONE
                // Uses the dialog fragment's lifecycleScope, so the save stops if the fragment is
                // destroyed.
                dialog.lifecycleScope.launch {
                    dialog.saveTailorCoroutine()
                }
            }

            1 -> {
                dialog.binding!!.saveButton.visibility = View.GONE
                dialog.lifecycleScope.launch {
                    dialog.saveTailorCoroutine()
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
    }


}
