/*
 * Shows a non-cancelable dialog for entering a roll's quantity, color and picture, sharing product
 * and roll state with the activity through ProductViewModel. A camera or gallery result reaches
 * RollImageResultCallback, which calls loadPreview to fill selectedBitmap with an upright image
 * and show a preview; RollDialogClickListener later sends that bitmap with the save. onCreateView
 * builds the binding, onViewCreated fills the lateinit views and wires observers and click
 * handlers, and onDestroyView clears the binding, so both are usable only between those calls.
 * selectedImageUri is kept across recreation through the saved state.
 */
package app.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.bill.binding.DialogAddRollBinding
import androidx.exifinterface.media.ExifInterface
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ColorItem
import com.main.rifaadmin.data.ProductViewModel

class AddRollDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; each binding!! throws when reached outside
     * that span.
     */
    var binding : DialogAddRollBinding? = null

    /**
     * Scoped to the activity, so the dialog sees the same product and roll as the screen that
     * opened it.
     */
    val viewModel: ProductViewModel by lazy {
        ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    }

    /**
     * Color used for a save until this field is reassigned; only its colorLetter goes into the
     * request.
     */
    var selectedColor = ColorItem("O", "#FFA500")
    lateinit var tvColor : TextView
    lateinit var etQuantity: EditText
    lateinit var saveBtn: Button
    /**
     * Target of the camera capture; the camera callback reads it back, so it must hold the Uri
     * handed to the camera before that launch.
     */
    var selectedImageUri: Uri? = null
    /**
     * Upright bitmap from loadPreview that the save request passes along; null when nothing was
     * picked or decoding failed.
     */
    var selectedBitmap: Bitmap? = null

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created; TakePicture reports a Boolean, which kind 0 of the callback handles.
     */
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(), RollImageResultCallback(this, 0)::onActivityResult
    )

    /**
     * GetContent reports the chosen Uri, or null when the user backs out, which the callback
     * ignores.
     */
    val pickGalleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent(), RollImageResultCallback(this, 1)::onActivityResult
    )

    /**
     * Decodes the image at uri into selectedBitmap, rotated upright from its EXIF orientation, and
     * shows the uri itself in the preview through Glide.
     */
    fun loadPreview(uri: Uri) {
        selectedBitmap = try {
            // openInputStream can return null, which leaves selectedBitmap null without throwing.
            requireActivity().contentResolver.openInputStream(uri)?.use {
                var bitmap = BitmapFactory.decodeStream(it)
                // A second stream is opened because decodeStream has already consumed the first
                // and ExifInterface must read the header from the start.
                val exif = requireActivity().contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                // EXIF orientation values for rotated images
                val rotation = when (orientation) {
                    6 -> 90
                    3 -> 180
                    8 -> 270
                    else -> 0
                }
                // Any other orientation, mirrored ones included, leaves the bitmap as decoded;
                // orientation 6 gives a 90-degree postRotate, so a 4000x3000 decode becomes
                // 3000x4000.
                if (rotation != 0) {
                    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                    bitmap = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
                }
                bitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // The preview loads from the uri rather than from selectedBitmap, so it appears even when
        // decoding failed.
        Glide.with(this)
            .load(uri)
            .centerInside()
            .into(binding!!.ivImage as ImageView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.RollDialogStyle)
        // The camera's target survives a recreation while the camera app is in front.
        selectedImageUri = savedInstanceState?.getParcelable("selectedImageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate.
        outState.putParcelable("selectedImageUri", selectedImageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_add_roll, container, false)
        // id of the required child being looked up, reported when it is missing
        var missingId = 2131361930
        // return@bind leaves the block at the first absent view with missingId still holding its
        // id, falling through to the throw; views found but not stored are still checked for
        // presence.
        run bind@{
            val saveButton = ViewBindings.findChildViewById(view, 2131361930) as Button? ?: return@bind
            missingId = 2131361937
            ViewBindings.findChildViewById(view, 2131361937) as CardView? ?: return@bind
            missingId = 2131361964
            val formLayout = ViewBindings.findChildViewById(view, 2131361964) as ConstraintLayout? ?: return@bind
            missingId = 2131361981
            val closeButton = ViewBindings.findChildViewById(view, 2131361981) as AppCompatImageButton? ?: return@bind
            missingId = 2131362090
            val quantityText = ViewBindings.findChildViewById(view, 2131362090) as EditText? ?: return@bind
            missingId = 2131362184
            val pictureView = ViewBindings.findChildViewById(view, 2131362184) as ImageView? ?: return@bind
            missingId = 2131362223
            ViewBindings.findChildViewById(view, 2131362223) as LinearLayout? ?: return@bind
            missingId = 2131362226
            val loadingLayout = ViewBindings.findChildViewById(view, 2131362226) as LinearLayout? ?: return@bind
            missingId = 2131362391
            ViewBindings.findChildViewById(view, 2131362391) as ProgressBar? ?: return@bind
            missingId = 2131362392
            val loadingBar = ViewBindings.findChildViewById(view, 2131362392) as ProgressBar? ?: return@bind
            missingId = 2131362419
            val retryButton = ViewBindings.findChildViewById(view, 2131362419) as Button? ?: return@bind
            missingId = 2131362582
            ViewBindings.findChildViewById(view, 2131362582) as TextView? ?: return@bind
            missingId = 2131362592
            val colorView = ViewBindings.findChildViewById(view, 2131362592) as TextView? ?: return@bind
            missingId = 2131362608
            ViewBindings.findChildViewById(view, 2131362608) as TextView? ?: return@bind
            missingId = 2131362638
            val infoView = ViewBindings.findChildViewById(view, 2131362638) as TextView? ?: return@bind
            missingId = 2131362663
            val resultView = ViewBindings.findChildViewById(view, 2131362663) as TextView? ?: return@bind

            // Only the stored views go into the binding, whose root must be the inflated
            // ScrollView.
            binding = DialogAddRollBinding(0).apply {
                root = view as ScrollView
                btnSave = saveButton
                clBody = formLayout
                btnClose = closeButton
                etQuantity = quantityText
                ivImage = pictureView
                llLoading = loadingLayout
                progressBar = loadingBar
                btnRetry = retryButton
                tvColor = colorView
                infoText = infoView
                tvResult = resultView
            }
            // Back presses and outside touches no longer dismiss, so the dialog closes through the
            // close button or after a save result.
            isCancelable = false
            return binding!!.root as ScrollView
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen, truncated: a 1080-pixel-wide display gives 972; height wraps
        // the content. Done in onStart because the dialog window exists by then.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handlers read these lateinit views, so they must be set before any click
        // arrives.
        tvColor = binding!!.tvColor as TextView
        etQuantity = binding!!.etQuantity as EditText
        saveBtn = binding!!.btnSave as Button
        // Observers use viewLifecycleOwner so they stop with the view, matching when binding is
        // cleared.
        viewModel.product.observe(viewLifecycleOwner, Observer(ProductObserverDispatcher(this, 0)))

        viewModel.roll.observe(viewLifecycleOwner, Observer(ProductObserverDispatcher(this, 2)))
        (binding!!.ivImage as ImageView).setOnClickListener(RollDialogClickListener(this, 0))
        // The number picks the branch in RollDialogClickListener: the image opens the picture
        // menu, the color opens the palette, save (2) and retry (3) run the same save request, and
        // close (4) falls to the dismiss branch.
        tvColor.setOnClickListener(RollDialogClickListener(this, 1))

        saveBtn.setOnClickListener(RollDialogClickListener(this, 2))
        (binding!!.btnRetry as Button).setOnClickListener(RollDialogClickListener(this, 3))
        (binding!!.btnClose as AppCompatImageButton).setOnClickListener(RollDialogClickListener(this, 4))
    }
}
