package com.main.rifaadmin.add

import views.ImagePreviewBinding

import androidx.viewbinding.ViewBindings

import app.ui.ViewModelSupplier

import app.add.ui.AddProductClickListener
import app.add.ui.ImageLoadCallback

import app.common.TouchHighlightListener

import com.main.rifaadmin.databinding.EditFormBinding

import com.main.rifaadmin.R

import android.net.Uri
import android.os.Bundle
import android.view.View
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

/**
 * Screen for entering a new product: it builds its form binding by hand, copies the form views
 * into fields, and routes every click to an AddProductClickListener that gets this activity plus
 * an index naming the control.
 */
class AddProductActivity : AppCompatActivity() {



    // Activity Result Launchers
    val cameraPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission(), ImageLoadCallback(this, 0)::onActivityResult)

    /**
     * Each launcher is registered in a field initializer, which runs before the activity starts,
     * as registerForActivityResult requires; its result goes to an ImageLoadCallback tagged with
     * its own index (0 permission, 1 camera, 2 gallery).
     */
    val launchCamera = registerForActivityResult(ActivityResultContracts.TakePicture(), ImageLoadCallback(this, 1)::onActivityResult)

    /**
     * GetContent delivers a nullable Uri, which is null when the user backs out without choosing
     * anything.
     */
    val launchGallery = registerForActivityResult(ActivityResultContracts.GetContent(), ImageLoadCallback(this, 2)::onActivityResult)

    // Views
    lateinit var binding: EditFormBinding
    /**
     * These fields are set in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backBtn: ImageButton
    lateinit var etName: EditText
    lateinit var categorySpinner: Spinner
    lateinit var etDescription: EditText
    lateinit var etCost: EditText
    lateinit var etPrice: EditText
    lateinit var loadingBar: ProgressBar
    lateinit var addBtn: Button
    lateinit var ivImage: ImageView

    // State
    var cameraImageUri: Uri? = null
    /**
     * The ViewModelSupplier initializer runs only on first access, and that result is reused
     * afterwards.
     */
    val lazyViewModel = lazy(ViewModelSupplier<Any?>(this, 4))
    /**
     * The product text fields start empty rather than null, so readers never need a null check.
     */
    var productName: String =  ""
    var productCode: String = ""
    var productDescription: String = ""

    /** What the add-product helpers read besides the fields above: the loading spinner and the
     *  product view model. */
    val pbWait: ProgressBar get() = findViewById(R.id.pbWait)
    /**
     * The viewModels delegate creates the view model on first access, scopes it to this activity
     * and keeps it across configuration changes.
     */
    val viewModel: ProductViewModel by viewModels()


    /**
     * The order matters: the view must be inflated and bound before setContentView, and
     * findViewById for the header views only works after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and look up every view the binding needs
        var view = this.layoutInflater.inflate(R.layout.edit_form, null, false)
        // missingId always holds the id being searched, so if a lookup fails, the exception below
        // can name that id.
        var missingId = 2131361868
        // A labelled run block ends with null as soon as any lookup fails, and the elvis operator
        // turns that null into the NullPointerException.
        binding = run lookup@{
            val btnAddProduct = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@lookup null
            missingId = 2131361871
            val btnPrint = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@lookup null
            missingId = 2131361875
            val btnAddRoll = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@lookup null
            missingId = 2131361937
            // The result of this lookup is thrown away, but the layout must still contain the view
            // or the binding fails.
            ViewBindings.findChildViewById(view, missingId) as CardView? ?: return@lookup null
            missingId = 2131361941
            val categorySpinner = ViewBindings.findChildViewById(view, missingId) as Spinner? ?: return@lookup null
            missingId = 2131362066
            val etCost = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362069
            val etAmount = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362079
            val etName = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362089
            val etProductDescription = ViewBindings.findChildViewById(view, missingId) as EditText? ?: return@lookup null
            missingId = 2131362169
            val header = ViewBindings.findChildViewById<View>(view, missingId) ?: return@lookup null
            // The header is bound, but the returned binding is not kept.
            ImagePreviewBinding.bind(header)
            missingId = 2131362184
            val ivImage = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@lookup null
            missingId = 2131362223
            ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362224
            ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362226
            val llLoading = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362238
            val llProduct = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362243
            val llSuccess = ViewBindings.findChildViewById(view, missingId) as LinearLayout? ?: return@lookup null
            missingId = 2131362391
            ViewBindings.findChildViewById(view, missingId) as ProgressBar? ?: return@lookup null
            missingId = 2131362419
            val retry = ViewBindings.findChildViewById(view, missingId) as Button? ?: return@lookup null
            missingId = 2131362582
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362591
            val tvCode = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362638
            val tvName = ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            missingId = 2131362663
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@lookup null
            // The root view must be a ConstraintLayout, or this cast throws ClassCastException.
            EditFormBinding(
                view as ConstraintLayout, btnAddProduct, btnPrint, btnAddRoll, categorySpinner,
                etCost, etAmount, etName, etProductDescription, ivImage,
                llLoading, llProduct, llSuccess, retry, tvCode, tvName
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)
        // The back button, title and progress bar come from findViewById on the content view, not
        // from the binding.
        backBtn = findViewById<ImageButton>(R.id.btnBack)
        val headerTitle = findViewById<TextView>(R.id.tvWelcomeMessage)
        loadingBar = findViewById<ProgressBar>(R.id.progressBar)

        // Setup UI (header title, form views)
        headerTitle.text = getString(R.string.add_product_title)
        ivImage = binding.ivImage
        etName = binding.etName
        categorySpinner = binding.categorySpinner
        etCost = binding.etCost
        etDescription = binding.etProductDescription
        // The price field is the view the layout calls etAmount.
        etPrice = binding.etAmount
        addBtn = binding.btnAddProduct

        // Setup Click Listeners
        backBtn.setOnClickListener(AddProductClickListener(this, 0))
        // Each touch listener gets a fresh BooleanRef, so its state is not shared with any other
        // view.
        backBtn.setOnTouchListener(TouchHighlightListener(BooleanRef(), backBtn, 0))
        ivImage.setOnClickListener(AddProductClickListener(this, 1))
        addBtn.setOnClickListener(AddProductClickListener(this, 2))
        binding.retry.setOnClickListener(AddProductClickListener(this, 3))
        binding.btnPrint.setOnClickListener(AddProductClickListener(this, 4))
        binding.btnAddRoll.setOnClickListener(AddProductClickListener(this, 5))

    }

    companion object {

        const val DEFAULT_VALUE: Int = 0


    }
}
