/*
 * Passes an activity result to the register dialog's setImage, reading the result according to
 * clickAction.
 */
package app.dialogs

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class ResultCallback(private val dialog: RegisterDialogFragment, private val clickAction: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (clickAction) {
            0 -> {
                // Action 0 expects a Boolean success flag and shows the dialog's stored imageUri,
                // so nothing is shown when that is null.
                val success = result as Boolean
                val imageUri = dialog.imageUri
                if (success && imageUri != null) {
                    dialog.setImage(imageUri)
                }
            }

            else -> {
                // Other actions treat any non-null result as the chosen image Uri.
                result?.let { dialog.setImage(it as Uri) }
            }
        }
    }
}
