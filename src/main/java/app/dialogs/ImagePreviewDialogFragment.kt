/*
 * Shows an image passed as bytes in a fully expanded, non-draggable bottom sheet that closes only
 * through its close button. The dialog is built expanded in onCreateDialog, the two views are
 * bound by hand in onCreateView, and the image is loaded in onViewCreated from the arg_bitmap
 * argument.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.main.rifaadmin.R
import views.ImagePreviewBinding

class ImagePreviewDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // With dragging off and collapse skipped, the sheet opens fully expanded and cannot be
        // swiped down to dismiss.
        dialog.behavior.isDraggable = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true
        dialog.setCancelable(false)
        // DialogFragment copies its own flag onto the dialog later, so set that flag too.
        isCancelable = false
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_image_preview, container, false)
        // Views are looked up in turn; missingId is the one reported if a lookup fails
        var missingId = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.closeButton)
        if (closeButton != null) {
            missingId = R.id.photoView
            val photoView = ViewBindings.findChildViewById<PhotoView>(view, R.id.photoView)
            if (photoView != null) {
                val root = view as ConstraintLayout
                binding = ImagePreviewBinding(root, closeButton, photoView, 25)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; the close listener and Glide target are set up in onViewCreated
        // while it is non-null.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The caller must put the image bytes under this key. With no arguments or no key the
        // array is null, and Glide shows ic_account instead.
        val byteArray = this.arguments?.getByteArray("arg_bitmap")
        Glide.with(
            this.requireContext()
        ).load(byteArray).error(R.drawable.ic_account).into(binding!!.photoView as PhotoView)
        (binding!!.closeButton as AppCompatImageButton).setOnClickListener { dismiss() }
    }

    /**
     * Holds the root, close button and photo view between onCreateView and onDestroyView.
     */
    var binding: ImagePreviewBinding? = null
}
