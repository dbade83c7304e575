package C2

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The dialog builder the settings, password and picture screens use (the shrunk name of a material
 * alert-dialog builder): title and message are set through its params [x], then the buttons
 * ([c] positive, [b] negative), then [e] shows the dialog.
 */
class e_2(context: Context) {
    private val builder = AlertDialog.Builder(context)

    /** Title ([g.b_2.d]) and message ([g.b_2.f]), read when the dialog is shown. */
    val x: Any = g.b_2()

    fun c(text: CharSequence, listener: DialogInterface.OnClickListener?): e_2 {
        builder.setPositiveButton(text, listener)
        return this
    }

    fun b(text: CharSequence, listener: DialogInterface.OnClickListener?): e_2 {
        builder.setNegativeButton(text, listener)
        return this
    }

    fun e(): AlertDialog {
        val params = x as g.b_2
        builder.setTitle(params.d)
        builder.setMessage(params.f)
        return builder.show()
    }
}
