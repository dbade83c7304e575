/*
 * Handles a dialog choice in one of two ways, chosen by kind. Kind 0 opens the payload string as a
 * link from a SplashActivity and reports true. Any other kind writes the chosen array item into a
 * TextView and reports that string. The callback runs after the view change.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.widget.TextView
import com.main.rifaadmin.SplashActivity
import java.io.Serializable

class ChoiceClickListener(private val target: KeyEvent.Callback, private val payload: Serializable, private val callback: (Nothing) -> Any?, private val kind: Int) : DialogInterface.OnClickListener {
    /** Kind 0 passes a Boolean and kind 1 a String, so the callback is called untyped. */
    @Suppress("UNCHECKED_CAST")
    private fun callback(value: Any?) = (callback as (Any?) -> Any?)(value)

    fun SplashActivity.openAppLink(appLink: String, dialog: DialogInterface, which: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(appLink)))
        callback(true)
    }

    fun TextView.selectItem(items: Array<String>, dialog: DialogInterface, which: Int) {
        // which indexes straight into items, so the dialog's item order must match the array
        // passed as payload.
        text = items[which]
        callback(items[which])
    }


    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any kind other than 0 takes the TextView branch, so target and payload must have the
        // types that branch casts to or the casts throw ClassCastException.
        when (kind) {
            0 -> (target as SplashActivity).openAppLink(payload as String, dialog, which)
            else -> (target as TextView).selectItem(payload as Array<String>, dialog, which)
        }
    }
}
