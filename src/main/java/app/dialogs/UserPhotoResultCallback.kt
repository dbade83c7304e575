/*
 * Passes a camera or picker result to EditUserDialogFragment and loads the returned uri or the
 * prepared one with loadPhotoFromUri.
 */
package app.dialogs

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

class UserPhotoResultCallback(
    private val owner: EditUserDialogFragment,
    private val kind: Int,
) : ActivityResultCallback<Any?> {

    /**
     * kind 0 receives a Boolean and loads photoUri, which must be set before launch. Other kinds
     * receive a Uri, and null changes nothing.
     */
    override fun onActivityResult(value: Any?) {
        with(owner) {
            when (kind) {
                0 -> {
                    // A result that is not a Boolean throws ClassCastException, so kind 0 must be
                    // paired with a Boolean-returning contract.
                    val success = value as Boolean
                    if (success) photoUri?.let { loadPhotoFromUri(it) }
                }

                else -> {
                    val uri = value as Uri?
                    uri?.let { loadPhotoFromUri(it) }
                }
            }
        }
    }
}
