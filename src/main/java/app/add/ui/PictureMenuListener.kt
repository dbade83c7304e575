/*
 * Turns a capture or pick choice from the picture popup into a launch of the matching launcher on
 * one of six screens. For a capture it first makes a destination Uri and stores it on the screen,
 * then launches the camera with it only if that Uri is not null. Only kind 0 checks the camera
 * permission and uses a FileProvider file below Android Q; every other kind asks MediaStore to
 * insert a new row. Picking passes either a MIME string or a PickVisualMediaRequest, depending on
 * the launcher type each screen holds.
 */
package app.add.ui

import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.content.FileProvider
import app.dialogs.NewRollDialog
import app.dialogs.AddProductDialogFragment
import app.dialogs.AddRollDialogFragment
import app.dialogs.EditUserDialogFragment
import app.dialogs.RegisterDialogFragment
import com.main.rifaadmin.R
import com.main.rifaadmin.add.AddProductActivity
import java.io.File

/**
 * Handles the capture/pick picture popup menu of the screen selected by [kind].
 */
class PictureMenuListener(
    private val target: Any,
    private val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    /**
     * kind picks the type target is cast to: 0 AddProductActivity, 1 NewRollDialog, 2
     * RegisterDialogFragment, 3 AddProductDialogFragment, 4 AddRollDialogFragment, any other value
     * EditUserDialogFragment. A target of another type throws ClassCastException. Only the capture
     * and pick items return true; any other item returns false.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            // AddProductActivity: asks for the camera permission before capturing
            0 -> {
                val activity = target as AddProductActivity
                return when (item.itemId) {
                    R.id.menu_capture_picture -> {
                        // Below Q the picture goes to a file in the app's external Pictures
                        // directory, shared through FileProvider. From Q on, a MediaStore image
                        // row is created instead. The authority is the package name plus
                        // .provider, which must match the provider declared for the app.
                        val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            // The fixed file name means each capture below Q writes over the same
                            // file.
                            val imageFile = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "new_picture.jpg")
                            FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", imageFile)
                        } else {
                            val values = ContentValues().apply {
                                put(MediaStore.Images.Media.TITLE, "New Picture")
                            }
                            // insert can return null, and then cameraImageUri is null and neither
                            // this method nor ImageLoadCallback launches the camera.
                            activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        }
                        // The Uri is stored before the permission check because, when permission
                        // is still missing, the camera is launched later from ImageLoadCallback
                        // kind 0 using this field.
                        activity.cameraImageUri = uri
                        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            activity.cameraImageUri?.let { activity.launchCamera.launch(it) }
                        } else {
                            // Here the capture continues in the permission callback instead; the
                            // item is reported as handled either way.
                            activity.cameraPermissionRequest.launch(android.Manifest.permission.CAMERA)
                        }
                        true
                    }
                    R.id.menu_pick_picture -> {
                        activity.launchGallery.launch("image/*")
                        true
                    }
                    else -> false
                }
            }
            // NewRollDialog: uses pickImageLauncher/takePhotoLauncher
            1 -> {
                val dialog = target as NewRollDialog
                return when (item.itemId) {
                    R.id.menu_capture_picture -> {
                        // Each capture inserts a new MediaStore entry titled New Picture before
                        // the camera runs, whether or not the capture later succeeds.
                        val values = ContentValues().apply { put(MediaStore.Images.Media.TITLE, "New Picture") }
                        // The Uri is kept on the dialog before launching, and the let skips the
                        // launch when insert returned null.
                        dialog.imageUri = dialog.requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        dialog.imageUri?.let { dialog.takePhotoLauncher.launch(it) }
                        true
                    }
                    R.id.menu_pick_picture -> {
                        // This launcher takes a PickVisualMediaRequest limited to images rather
                        // than the MIME string that kinds 0, 2, 3 and 4 pass.
                        dialog.pickImageLauncher.launch(androidx.activity.result.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly))
                        true
                    }
                    else -> false
                }
            }
            // RegisterDialogFragment: uses takePictureLauncher/pickImageLauncher
            2 -> {
                val fragment = target as RegisterDialogFragment
                return when (item.itemId) {
                    R.id.menu_capture_picture -> {
                        val values = ContentValues().apply { put(MediaStore.Images.Media.TITLE, "New Picture") }
                        fragment.imageUri = fragment.requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        // As in kind 1, a null Uri skips the camera, yet true is still returned.
                        fragment.imageUri?.let { fragment.takePictureLauncher.launch(it) }
                        true
                    }
                    R.id.menu_pick_picture -> {
                        fragment.pickImageLauncher.launch("image/*")
                        true
                    }
                    else -> false
                }
            }
            // AddProductDialogFragment: uses takePictureLauncher/pickImageLauncher
            3 -> {
                val fragment = target as AddProductDialogFragment
                return when (item.itemId) {
                    R.id.menu_capture_picture -> {
                        val values = ContentValues().apply { put(MediaStore.Images.Media.TITLE, "New Picture") }
                        // The Uri is held in imageUri on the fragment before takePictureLauncher
                        // starts, so it is already set when the capture result comes back.
                        fragment.imageUri = fragment.requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        fragment.imageUri?.let { fragment.takePictureLauncher.launch(it) }
                        true
                    }
                    R.id.menu_pick_picture -> {
                        fragment.pickImageLauncher.launch("image/*")
                        true
                    }
                    else -> false
                }
            }
            // AddRollDialogFragment: uses takePictureLauncher/pickGalleryLauncher
            4 -> {
                val fragment = target as AddRollDialogFragment
                return when (item.itemId) {
                    R.id.menu_capture_picture -> {
                        val values = ContentValues().apply { put(MediaStore.Images.Media.TITLE, "New Picture") }
                        // This fragment keeps its capture Uri in selectedImageUri and picks
                        // through pickGalleryLauncher; otherwise the steps match kind 3.
                        fragment.selectedImageUri = fragment.requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        fragment.selectedImageUri?.let { fragment.takePictureLauncher.launch(it) }
                        true
                    }
                    R.id.menu_pick_picture -> {
                        fragment.pickGalleryLauncher.launch("image/*")
                        true
                    }
                    else -> false
                }
            }
            // EditUserDialogFragment: uses pickImageLauncher/takePhotoLauncher
            else -> {
                // Every kind outside 0 to 4 ends here, so an unexpected kind with a target of
                // another type fails at this cast.
                val fragment = target as EditUserDialogFragment
                return when (item.itemId) {
                    R.id.menu_capture_picture -> {
                        val values = ContentValues().apply { put(MediaStore.Images.Media.TITLE, "New Picture") }
                        // The capture Uri is kept in photoUri, and a null insert result skips
                        // takePhotoLauncher.
                        fragment.photoUri = fragment.requireActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        fragment.photoUri?.let { fragment.takePhotoLauncher.launch(it) }
                        true
                    }
                    R.id.menu_pick_picture -> {
                        fragment.pickImageLauncher.launch(androidx.activity.result.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly))
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
