package com.main.rifaadmin.add

import views.ImagePreviewBinding

import app.util.ViewFinder

import app.ui.ViewModelSupplier

import app.add.ui.AddProductClickListener
import app.add.ui.ImageLoadCallback

import app.common.TouchHighlightListener

import com.main.rifaadmin.databinding.EditFormBinding

import com.main.rifaadmin.R

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.main.rifaadmin.data.ProductViewModel

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.internal.Ref.BooleanRef

class AddProductActivity : AppCompatActivity() {



    // Activity Result Launchers
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ImageLoadCallback(this, 0)::onActivityResult)

    val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), ImageLoadCallback(this, 1)::onActivityResult)

    val cropLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ImageLoadCallback(this, 2)::onActivityResult)

    /** The names ImageLoadCallback and PictureMenuListener use: the camera-permission request,
     *  the capture and the gallery pick. */
    val cameraPermissionRequest get() = galleryLauncher
    val launchCamera get() = cameraLauncher
    val launchGallery get() = cropLauncher

    // Views
    lateinit var binding: EditFormBinding
    lateinit var backBtn: ImageButton
    lateinit var phoneInput: EditText
    lateinit var countrySpinner: Spinner
    lateinit var addressInput: EditText
    lateinit var nameInput: EditText
    lateinit var emailInput: EditText
    lateinit var loadingBar: ProgressBar
    lateinit var addBtn: Button
    lateinit var ivImage: ImageView

    // State
    var imageUri: Uri? = null
    /**
     * This is created on first access, not during onCreate.
     */
    val lazyValue = lazy(ViewModelSupplier<Any?>(this, 4))
    var productName: String =  ""
    var productCode: String = ""
    var productDescription: String = ""

    /** What the add-product helpers read: the form fields by role, the loading spinner, the
     *  picture URI for the camera and the product view model. */
    val etName: EditText get() = binding.etName
    val etPrice: EditText get() = binding.etPrice
    val etCost: EditText get() = binding.etCost
    val etDescription: EditText get() = binding.etDescription
    val categorySpinner: Spinner get() = countrySpinner
    val pbWait: ProgressBar get() = findViewById(2131362391)
    var cameraImageUri: Uri?
        get() = imageUri
        set(value) { imageUri = value }
    val viewModel: ProductViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up every view the binding needs
        var view = this.layoutInflater.inflate(R.layout.edit_form, null, false)
        // missingId is set before each lookup, so an absent view's resource name ends up in the
        // exception. If an assignment moved below its findChild, the message would name the
        // previous view instead.
        var missingId = 2131361868
        // The block returns null at the first absent view. The elvis below turns that into a
        // NullPointerException, so onCreate never continues with a partial binding.
        binding = run lookup@{
            val firstButton = ViewFinder.findChild(view, missingId) as Button? ?: return@lookup null
            missingId = 2131361871
            val secondButton = ViewFinder.findChild(view, missingId) as Button? ?: return@lookup null
            missingId = 2131361875
            val thirdButton = ViewFinder.findChild(view, missingId) as Button? ?: return@lookup null
            missingId = 2131361937
            // Views whose lookup result is discarded are still required. If the layout lacks one,
            // onCreate throws.
            ViewFinder.findChild(view, missingId) as CardView? ?: return@lookup null
            missingId = 2131361941
            val spinner = ViewFinder.findChild(view, missingId) as Spinner? ?: return@lookup null
            missingId = 2131362066
            val firstInput = ViewFinder.findChild(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362069
            val secondInput = ViewFinder.findChild(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362079
            val thirdInput = ViewFinder.findChild(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362089
            val fourthInput = ViewFinder.findChild(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362169
            val header = ViewFinder.findChildView(view, missingId) ?: return@lookup null
            ImagePreviewBinding.bind(header)
            missingId = 2131362184
            val imageView = ViewFinder.findChild(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362223
            ViewFinder.findChild(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362224
            ViewFinder.findChild(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362226
            val firstLayout = ViewFinder.findChild(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362238
            val secondLayout = ViewFinder.findChild(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362243
            val thirdLayout = ViewFinder.findChild(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362391
            ViewFinder.findChild(view, missingId) as ProgressBar? ?: return@lookup null
            missingId = 2131362419
            val fourthButton = ViewFinder.findChild(view, missingId) as Button? ?: return@lookup null
            missingId = 2131362582
            ViewFinder.findChild(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362591
            val firstLabel = ViewFinder.findChild(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362638
            val secondLabel = ViewFinder.findChild(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362663
            ViewFinder.findChild(view, missingId) as TextView? ?: return@lookup null
            // This cast throws ClassCastException if the root of edit_form is not a
            // ConstraintLayout.
            EditFormBinding(
                view as ConstraintLayout, firstButton, secondButton, thirdButton, spinner,
                firstInput, secondInput, thirdInput, fourthInput, imageView,
                firstLayout, secondLayout, thirdLayout, fourthButton, firstLabel, secondLabel
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // The layout is shown only after every required view has been found.
        setContentView(view)
        // These views are not in the binding and are read from the content view, so they must be
        // looked up after setContentView.
        backBtn = findViewById<ImageButton>(R.id.btnBack)
        val headerTitle = findViewById<TextView>(R.id.tvWelcomeMessage)
        loadingBar = findViewById<ProgressBar>(R.id.progressBar)

        // Setup UI (header title, form views)
        headerTitle.text = getString(R.string.add_product_title)
        ivImage = binding.ivImage
        phoneInput = binding.phoneInput
        countrySpinner = binding.countrySpinner
        nameInput = binding.nameInput
        addressInput = binding.addressInput
        emailInput = binding.emailInput
        addBtn = binding.addBtn

        // Setup Click Listeners
        backBtn.setOnClickListener(AddProductClickListener(this, 0))
        backBtn.setOnTouchListener(TouchHighlightListener(BooleanRef(), backBtn, 0))
        ivImage.setOnClickListener(AddProductClickListener(this, 1))
        addBtn.setOnClickListener(AddProductClickListener(this, 2))
        binding.firstOptionButton.setOnClickListener(AddProductClickListener(this, 3))
        binding.optionView.setOnClickListener(AddProductClickListener(this, 4))
        binding.secondOptionButton.setOnClickListener(AddProductClickListener(this, 5))

    }

    companion object {

        const val DEFAULT_VALUE: Int = 0


    }
}
