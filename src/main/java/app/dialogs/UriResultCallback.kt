/*
 * Handles activity results for NewRollDialog. Kind 0 reads a Boolean and, when it is true, loads
 * owner.imageUri if that is set. Other kinds read a nullable Uri, ignore null and load it.
 */
package app.dialogs

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class UriResultCallback(
    private val kind: Int,
    private val owner: NewRollDialog
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val success = result as Boolean
                if (success) {
                    owner.imageUri?.let { owner.loadRotatedImage(it) }
                }
            }
            else -> {
                val uri = result as Uri? ?: return
                owner.loadRotatedImage(uri)
            }
        }
    }
}
