/*
 * Closes whichever dialog invoked it, ignoring which button was pressed; a null dialog does
 * nothing.
 */
package app.ui

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog. kind only tells the callers apart.
 */
class DismissClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
