/*
 * Shows a dialog for a roll. It builds RollFragmentBinding from the inflated layout, copies its
 * main views into lateinit fields in onViewCreated, and wires the buttons to
 * TagDialogClickListener with kinds 3, 4 and 5. A picture comes from the photo picker or the
 * camera launcher and is displayed through loadRotatedImage. Two ProductViewModel streams drive
 * the progress bar, and a successful roll response closes the dialog. The binding exists only
 * between onCreateView and onDestroyView, and every handler reads it with binding!!.
 */
package app.dialogs

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt
import androidx.core.widget.NestedScrollView
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ApiResponse
import com.main.rifaadmin.data.ColorItem
import com.main.rifaadmin.data.ProductViewModel
import com.main.rifaadmin.data.Status
import app.bill.binding.RollFragmentBinding
import app.common.ColorPalette
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll

/**
 * Dialog for entering a roll. It observes two ProductViewModel streams and keeps the picked
 * image, name, description and color in fields.
 */
class NewRollDialog : DialogFragment() {

    /**
     * Set only in onCreateView, after every required view was found.
     */
    var binding: RollFragmentBinding? = null
    /**
     * activityViewModels scopes the ViewModel to the host activity, so this dialog shares its
     * product and roll streams with other fragments of that activity. It is resolved on first use,
     * which must come after the fragment is attached.
     */
    val productViewModel by activityViewModels<ProductViewModel>()

    /**
     * These five fields are assigned in onViewCreated; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tvName: TextView
    lateinit var tvColor: TextView
    lateinit var etQuantity: EditText
    lateinit var addBtn: Button
    lateinit var imageView: ImageView

    /**
     * Holds the last picked or captured picture; gallery results overwrite it, and
     * onSaveInstanceState writes it out under "imageUri".
     */
    var imageUri: Uri? = null
    /**
     * Cleared to empty after a successful product response; addProduct treats a blank value as a
     * missing name.
     */
    var productName = ""
    var productDescription = ""
    /**
     * Color shown before the user picks one. After a successful product response it is reset to an
     * empty ColorItem, not to this value.
     */
    var selectedColor = ColorItem("O", "#FFA500")

    /**
     * Result launchers must be registered before the fragment is created, so they are field
     * initializers. A null uri means the picker closed without a choice and is ignored.
     */
    val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                // Stored before loading so onSaveInstanceState keeps it if the dialog is
                // recreated.
                imageUri = it
                loadRotatedImage(it)
            }
        }

    /**
     * TakePicture only reports success or failure and writes into imageUri, so that field must be
     * set before launch.
     */
    val takePhotoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess && imageUri != null) {
                // imageUri is a mutable property, so Kotlin does not smart-cast it after the
                // check; the !! restates the non-null check made just above.
                loadRotatedImage(imageUri!!)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE drops the dialog's title area and the app theme replaces the default
        // dialog theme; setStyle has effect only before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(
            STYLE_NO_TITLE, R.style.AppTheme
        )
        // The camera's target survives a recreation while the camera app is in front.
        imageUri = savedInstanceState?.getParcelable("imageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the value even when null, so a restore after no pick leaves imageUri null.
        outState.putParcelable("imageUri", imageUri)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog adds the returned view itself; the container
        // supplies only layout parameters.
        val view = inflater.inflate(R.layout.dialog_add_product, container, false)
        // Id of the view looked up last, reported when that view is missing
        var missingId = 0

        // Records each id before the lookup so that, when the lookup returns null, the error names
        // the view that failed.
        fun <T : View> findRequired(id: Int): T? {
            missingId = id
            return ViewBindings.findChildViewById(view, id)
        }

        // Every listed view must exist, even those not kept. The first missing one ends the block
        // with null, and the throw below reports it.
        val binding = run {
            val addButton = findRequired<Button>(2131361868) ?: return@run null
            findRequired<Button>(2131361871) ?: return@run null
            findRequired<CardView>(2131361937) ?: return@run null
            val constraintLayout = findRequired<ConstraintLayout>(2131361958) ?: return@run null
            val closeButton = findRequired<AppCompatImageButton>(2131361981) ?: return@run null
            val priceInput = findRequired<EditText>(2131362090) ?: return@run null
            val productImage = findRequired<ImageView>(2131362184) ?: return@run null
            findRequired<LinearLayout>(2131362223) ?: return@run null
            findRequired<LinearLayout>(2131362224) ?: return@run null
            val firstLayout = findRequired<LinearLayout>(2131362226) ?: return@run null
            val secondLayout = findRequired<LinearLayout>(2131362243) ?: return@run null
            findRequired<ProgressBar>(2131362391) ?: return@run null
            val progressBar = findRequired<ProgressBar>(2131362392) ?: return@run null
            val imageButton = findRequired<ImageButton>(2131362404) ?: return@run null
            val actionButton = findRequired<Button>(2131362419) ?: return@run null
            findRequired<TextView>(2131362582) ?: return@run null
            val firstText = findRequired<TextView>(2131362591) ?: return@run null
            val colorText = findRequired<TextView>(2131362592) ?: return@run null
            val nameText = findRequired<TextView>(2131362638) ?: return@run null
            val secondText = findRequired<TextView>(2131362639) ?: return@run null
            val thirdText = findRequired<TextView>(2131362663) ?: return@run null
            findRequired<TextView>(2131362691) ?: return@run null
            // Arguments are positional: priceInput becomes the binding's etQuantity, firstText its
            // tvTitle, secondText its productName and thirdText its text2. The cast of view throws
            // ClassCastException if the inflated root is another type.
            RollFragmentBinding(
                view as NestedScrollView, addButton, constraintLayout, closeButton, priceInput,
                productImage, firstLayout, secondLayout, progressBar, imageButton, actionButton,
                firstText, colorText, nameText, secondText, thirdText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // The local val is non-null because of the throw above, which lets the return below use it
        // without !!, while the property lets later callbacks reach it.
        this.binding = binding
        // Back press and outside taps do not close the dialog. Only dismiss() from the close
        // button or a successful roll response does.
        isCancelable = false
        return binding.root
    }

    /**
     * Clears the binding once the view is gone. Handlers below use binding!!, so they must only
     * run while the view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // dialog is null when this fragment is not shown as a dialog, and then no size is set.
        dialog?.window?.apply {
            // Width is 90% of the screen, e.g. 1080 px gives 972 px. Height follows the content.
            // This is set here because the dialog window exists by onStart.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Runs after onCreateView has returned, so binding is set here and the !! reads below hold.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit copies let the listeners below and the other methods reach these views
        // without binding!!.
        tvName = binding!!.tvName
        tvColor = binding!!.tvColor
        etQuantity = binding!!.etQuantity
        addBtn = binding!!.addBtn
        imageView = binding!!.ivProduct

        // viewLifecycleOwner stops delivery when the view is destroyed, which is when binding
        // becomes null.
        productViewModel.product.observe(viewLifecycleOwner) {
            handleProductResponse(it)
        }

        productViewModel.roll.observe(viewLifecycleOwner) {
            handleAddProductToRollResponse(it)
        }

        // A tap on the picture opens the photo picker; its result arrives in the pickImageLauncher
        // callback.
        imageView.setOnClickListener { showImagePickerDialog() }
        tvColor.setOnClickListener {
            showColorSelectionDialog { color: ColorItem ->
                selectedColor = color
                // The shown name comes from the color letter and the text color from its hex
                // value; toColorInt throws IllegalArgumentException for a hex string it cannot
                // parse.
                tvColor.text = ColorPalette.getColorName(requireContext(), color.colorLetter)
                tvColor.setTextColor(color.colorHex.toColorInt())
            }
        }
        // Kinds 3, 4 and 5 choose what TagDialogClickListener does. addBtn gets the listener
        // directly, while the other two wrap it in a lambda that forwards the clicked view.
        addBtn.setOnClickListener(TagDialogClickListener(this, 3))
        binding!!.actionBtn.setOnClickListener {
            TagDialogClickListener(this, 4).onClick(it)
        }
        binding!!.imageButton.setOnClickListener {
            TagDialogClickListener(this, 5).onClick(it)

        }

        binding!!.closeBtn.setOnClickListener {
            dismiss()
        }
    }

    private fun showImagePickerDialog() {
        // ImageOnly limits the picker to images, so videos cannot be chosen.
        val pickImageIntent =
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        pickImageLauncher.launch(pickImageIntent)
    }

    /**
     * The uri is opened twice, once to decode and once for EXIF, because a consumed stream cannot
     * be reread. Failures are printed and the uri still goes to Glide below.
     */
    fun loadRotatedImage(uri: Uri) {
        // openInputStream can return null, and then ?.use skips the block so only the Glide load
        // below runs.
        try {
            // use closes the stream when the block ends, even when it ends in an exception.
            requireActivity().contentResolver.openInputStream(uri)?.use { inputStream ->
                val originalBitmap = BitmapFactory.decodeStream(inputStream)

                val exifInputStream = requireActivity().contentResolver.openInputStream(uri)
                // The !! throws if the second open returns null; the catch below prints it and
                // Glide still loads the uri.
                val exif = exifInputStream!!.use { ExifInterface(it) }
                // ORIENTATION_NORMAL is the fallback when the tag is absent, and it maps to no
                // rotation below.
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )

                // EXIF orientation 6, 3 and 8 mean clockwise turns of 90, 180 and 270 degrees.
                // Every other value, mirrored ones included, gives 0.
                val rotation = when (orientation) {
                    6 -> 90
                    3 -> 180
                    8 -> 270
                    else -> 0
                }

                if (rotation != 0) {
                    val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
                    // With filter true the turned copy is smoothed, and the bounds follow the
                    // rotation, so a 4000 by 3000 picture turned 90 degrees comes out 3000 by
                    // 4000.
                    val rotatedBitmap = Bitmap.createBitmap(
                        originalBitmap!!, 0, 0, originalBitmap.width, originalBitmap.height, matrix, true
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs even when decoding above threw, since Glide reads the uri itself.
        Glide.with(this)
            .load(uri)
            .centerInside()
            .into(binding!!.ivProduct)
    }

    /**
     * A response whose status is empty is dropped before dispatch. UNKNOWN and null statuses do
     * nothing.
     */
    private fun handleProductResponse(apiResponse: ApiResponse?) {
        val status = apiResponse?.status
        if (status?.isEmpty() == true) return
        when (status) {
            Status.SUCCESS -> {
                // SUCCESS requires non-null data and clears the entered name, description and
                // color.
                val data = apiResponse!!.data!!
                // Only the data's toString is logged; nothing from it is copied into the dialog's
                // views.
                Log.i("PRODUCT", data.toString())
                productName = ""
                productDescription = ""
                selectedColor = ColorItem("", "")
                binding!!.progressBar.visibility = View.GONE
            }
            Status.ERROR -> {
                // ERROR requires a non-null error message; a missing one throws here.
                Log.e("PRODUCT", apiResponse!!.error?.message!!)
                binding!!.progressBar.visibility = View.GONE
            }
            // The progress bar shows while PROGRESSING and hides on either outcome.
            Status.PROGRESSING -> binding!!.progressBar.visibility = View.VISIBLE
            Status.UNKNOWN, null -> Unit
        }

    }

    /**
     * Same status handling as for products, except that a successful roll add closes the dialog.
     */
    private fun handleAddProductToRollResponse(apiResponse: ApiResponse?) {
        val status = apiResponse?.status
        if (status?.isEmpty() == true)
            return
        when (status) {
            Status.SUCCESS -> {
                binding!!.progressBar.visibility = View.GONE
                // The progress bar is hidden first, while binding is still set; dismiss then leads
                // to onDestroyView, which nulls it.
                dismiss()
            }
            Status.ERROR -> {
                Log.e("ROLL", apiResponse!!.error?.message!!)
                binding!!.progressBar.visibility = View.GONE
            }
            Status.PROGRESSING -> binding!!.progressBar.visibility = View.VISIBLE
            Status.UNKNOWN, null -> Unit
        }

    }

    /**
     * A blank name puts an error on tvName and stops here.
     */
    private fun addProduct() {
        // The check reads the productName field, not the text in tvName, and the error text is a
        // fixed English string rather than a resource.
        if (productName.isBlank()) {
            tvName.error = "Enter product name"
            return
        }
    }

    /** Code of the roll added last; set by submitRoll. */
    var rollCode: String? = null

    /** The product and roll arrive as plain values and go to ObservedValueHandler. */
    private fun handleProductResponse(product: Product?) = ObservedValueHandler(1, this).invoke(product)

    private fun handleAddProductToRollResponse(roll: Roll?) = ObservedValueHandler(2, this).invoke(roll)

    /** Opens the colour palette; a cancelled pick (null) changes nothing. */
    private fun showColorSelectionDialog(onPicked: (ColorItem) -> Unit) =
        ColorPalette.showColorPicker(requireContext()) { color -> color?.let(onPicked) }
}
