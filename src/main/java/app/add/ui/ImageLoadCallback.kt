/*
 * Acts on the results of AddProductActivity's permission, camera and gallery launchers, each of
 * which ends by showing a picture in ivImage. The camera paths read cameraImageUri, so that field
 * must be set before the permission or capture launcher runs, as PictureMenuListener kind 0 does.
 */
package app.add.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.main.rifaadmin.R
import com.main.rifaadmin.add.AddProductActivity

/**
 * Handles the camera permission, picture capture and gallery pick results of
 * [AddProductActivity], selected by [kind].
 */
class ImageLoadCallback(
    private val activity: AddProductActivity,
    private val kind: Int,
) : ActivityResultCallback<Any?> {

    /**
     * result is cast per kind without checks, so a kind that does not match the launcher's result
     * type throws ClassCastException.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val success = result as Boolean
                if (success) {
                    activity.cameraImageUri?.let { activity.launchCamera.launch(it) }
                } else {
                    val message = activity.getString(R.string.message_failed_add)
                    val builder = AlertDialog.Builder(activity)
                    val title = activity.getString(R.string.message_passed_add)
                    builder.setTitle(title)
                    builder.setMessage(message)
                    // The positive button repeats the permission request, and the other button
                    // only closes the dialog.
                    builder.setPositiveButton(activity.getString(R.string.yes_act)) { _, _ ->
                        activity.cameraPermissionRequest.launch(android.Manifest.permission.CAMERA)
                    }
                    builder.setNegativeButton(activity.getString(R.string.message_connect), null)
                    builder.show()
                }
            }
            1 -> {
                val success = result as Boolean
                if (success) {
                    activity.cameraImageUri?.let { uri ->
                        Glide.with(activity).load(uri).into(activity.ivImage)
                    }
                }
            }
            else -> {
                // A null Uri, as when the pick is cancelled, leaves the current image in place.
                val uri = result as Uri?
                if (uri != null) {
                    Glide.with(activity).load(uri).into(activity.ivImage)
                }
            }
        }
    }
}
