/*
 * Takes the result of either the camera or the gallery picker and hands the image uri to the
 * fragment's loadImage. The camera path depends on fragment.imageUri being set before launch,
 * because that result only reports success.
 */
package app.dialogs

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/**
 * A resultType of 0 expects a Boolean camera result; any other value expects a nullable Uri. A
 * mismatched contract throws ClassCastException.
 */
class ProductFormImageCallback(private val fragment: AddProductDialogFragment, private val resultType: Int): ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (resultType) {
            // Camera result: load the photo written to the prepared uri
            0 -> {
                val success = result as Boolean
                if (success) {
                    fragment.imageUri?.let {
                        fragment.loadImage(it)
                    }
                }
            }
            else -> {
                (result as Uri?)?.let {
                    fragment.loadImage(it)
                }
            }
        }
    }
}
