/*
 * Shows a dialog form for editing a product and hands the save to saveProductCoroutine.
 * onCreateView builds a FormBinding from the inflated layout, onViewCreated copies its views into
 * the lateinit properties and wires the buttons, and the activity-scoped ProductViewModel's
 * product fills the form. An image from the camera or the picker goes through loadImage, which
 * keeps an upright Bitmap in selectedBitmap for upload and shows the Uri in the image view.
 * binding is non-null only between onCreateView and onDestroyView, so every binding!! use has to
 * happen while the view exists.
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
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bill.binding.FormBinding
import androidx.exifinterface.media.ExifInterface
import app.ui.CallbackFunction
import com.bumptech.glide.Glide
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ProductViewModel
import kotlinx.coroutines.launch

class AddProductDialogFragment : DialogFragment() {

    lateinit var etName: EditText
    lateinit var categorySpinner: Spinner
    lateinit var etCostPerMetre: EditText
    lateinit var etPricePerMetre: EditText
    lateinit var etDescription: EditText
    lateinit var saveBtn: Button
    /**
     * takePictureLauncher reads the photo back from this Uri, so it must already hold the target
     * Uri before that launcher is started.
     */
    var imageUri: Uri? = null
    /**
     * Sent as the product image on save; stays null when no image was chosen or when decoding
     * failed.
     */
    var selectedBitmap: Bitmap? = null
    var binding: FormBinding? = null
    /**
     * Taken from the activity's ViewModelProvider, so every fragment that asks with
     * requireActivity() gets this same ProductViewModel instance.
     */
    val productViewModel: ProductViewModel by lazy {
        ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    }

    fun loadImage(uri: Uri) {
        // Yields null on any exception or when the resolver gives no stream.
        val bitmap = try {
            requireActivity().contentResolver.openInputStream(uri)?.use { inputStream ->
                val original = BitmapFactory.decodeStream(inputStream)
                // A second stream is opened because decodeStream has already consumed the first,
                // and ExifInterface needs to read from the start of the file.
                val exifOrientation = requireActivity().contentResolver.openInputStream(uri)!!.use { ExifInterface(it) }
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                // EXIF orientations 3, 6 and 8 are rotations by 180, 90 and 270 degrees
                val rotation = when (exifOrientation) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
                // Example: a photo stored as 4000x3000 with orientation 6 is rotated 90 degrees
                // into a 3000x4000 bitmap, and the filter flag smooths the resampled pixels.
                if (rotation != 0) {
                    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                    Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
                } else original
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        selectedBitmap = bitmap

        // The image view is filled from the Uri through Glide, not from selectedBitmap, so what is
        // shown and what is uploaded are decoded separately.
        Glide.with(this)
            .load(uri)
            .centerInside()
            .into(binding!!.imageView)
    }

    /**
     * Both launchers are registered as property initialisers, which run during construction,
     * before the fragment is started, as registerForActivityResult requires.
     */
    val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) imageUri?.let { loadImage(it) }
        }

    /**
     * A null Uri means the picker was cancelled; imageUri and the shown image are then left
     * unchanged.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                imageUri = it
                loadImage(it)
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.form, container, false)

        // Each required view is looked up in turn; id holds the one that is missing
        var id = R.id.button
        // return@run leaves the block at the first missing view and falls through to the throw,
        // with id still naming that view; when every view is found, the return inside the block
        // exits onCreateView itself.
        run {
            val button = view.findViewById<Button>(id) ?: return@run
            id = R.id.cardView
            // Views looked up without keeping the result are only checked for presence; they are
            // not passed to FormBinding.
            view.findViewById<CardView>(id) ?: return@run
            id = R.id.spinner
            val spinner = view.findViewById<Spinner>(id) ?: return@run
            id = R.id.contentLayout
            val constraintLayout = view.findViewById<ConstraintLayout>(id) ?: return@run
            id = R.id.backButton
            val appCompatImageButton = view.findViewById<AppCompatImageButton>(id) ?: return@run
            id = R.id.firstField
            val editText = view.findViewById<EditText>(id) ?: return@run
            id = R.id.secondField
            val editText2 = view.findViewById<EditText>(id) ?: return@run
            id = R.id.thirdField
            val editText3 = view.findViewById<EditText>(id) ?: return@run
            id = R.id.fourthField
            val editText4 = view.findViewById<EditText>(id) ?: return@run
            id = R.id.imageView
            val imageView = view.findViewById<ImageView>(id) ?: return@run

            id = R.id.delayedProgress
            view.findViewById<LinearLayout>(id) ?: return@run
            id = R.id.rootLayout
            val rootLayout = view.findViewById<LinearLayout>(id) ?: return@run

            id = R.id.progressCircular
            view.findViewById<ProgressBar>(id) ?: return@run
            id = R.id.progressBar
            val progressBarHorizontal = view.findViewById<ProgressBar>(id) ?: return@run

            id = R.id.actionButton
            val actionButton = view.findViewById<Button>(id) ?: return@run
            id = R.id.subMessageView
            view.findViewById<TextView>(id) ?: return@run
            id = R.id.titleTextView
            view.findViewById<TextView>(id) ?: return@run
            id = R.id.messageView
            val messageView = view.findViewById<TextView>(id) ?: return@run
            // The cast requires the layout's root to be a NestedScrollView; any other root throws
            // ClassCastException.
            binding = FormBinding(
                view as NestedScrollView,
                button,
                spinner,
                constraintLayout,
                appCompatImageButton,
                editText,
                editText2,
                editText3,
                editText4,
                imageView,
                rootLayout,
                progressBarHorizontal,
                actionButton,
                messageView
            )
            // Back presses and outside touches do not close the dialog; it closes only through
            // dismiss(), from the back button or after a save.
            isCancelable = false
            return binding!!.scrollView
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold on to the destroyed view
        // hierarchy.
        binding = null
    }
    override fun onStart() {
        super.onStart()
        // Example: on a screen 1080 pixels wide the dialog is 972 pixels wide, and its height
        // follows the content. This is done in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's field order does not match the form's meaning: thirdField is the name,
        // firstField the cost, fourthField the price and secondField the description.
        // saveProductCoroutine reads these properties.
        etName = binding!!.thirdField
        categorySpinner = binding!!.spinner
        etCostPerMetre = binding!!.firstField
        etPricePerMetre = binding!!.fourthField
        etDescription = binding!!.secondField
        saveBtn = binding!!.button

        // Tied to the view lifecycle. The product fills the form (CallbackFunction kind 5).
        productViewModel.product.observe(viewLifecycleOwner) { product ->
            product?.let {
                etName.setText(it.name)
                CallbackFunction(this, 5).invoke(it)
            }
        }
        binding!!.imageView.setOnClickListener {
            ProductFormClickListener(this, 0).onClick(it)
        }


        saveBtn.setOnClickListener {
            // Launched on the view lifecycle scope, so the save coroutine is cancelled if the view
            // is destroyed while it is suspended.
            viewLifecycleOwner.lifecycleScope.launch { saveProductCoroutine(this@AddProductDialogFragment) }
        }
        binding!!.backButton.setOnClickListener {
            dismiss()
        }
        // saveProductCoroutine shows actionButton only after a network failure, so pressing it
        // runs the same save again.
        binding!!.actionButton.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch { saveProductCoroutine(this@AddProductDialogFragment) }
        }
    }
}
