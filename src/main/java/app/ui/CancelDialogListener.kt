package app.ui

import android.content.DialogInterface

/**
 * Negative button of a prompt: closes it. kind only tells the callers apart.
 */
class CancelDialogListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
