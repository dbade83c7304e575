package com.main.rifaadmin.add

import views.ImagePreviewBinding

import app.util.ViewFinder

import com.main.rifaadmin.databinding.ActivityAddExpenseBinding
import app.add.ui.AddExpenseClickListener

import app.common.TouchHighlightListener

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.main.rifaadmin.R

import androidx.appcompat.app.AppCompatActivity

import kotlin.jvm.internal.Ref.BooleanRef

@Suppress("DEPRECATION")
class AddExpenseActivity : AppCompatActivity() {
    lateinit var binding: ActivityAddExpenseBinding
    private lateinit var backBtn: ImageButton
    lateinit var etAmount: EditText
    lateinit var categorySpinner: Spinner
    lateinit var etDescription: EditText
    private lateinit var progressBar: ProgressBar
    lateinit var addExpenseBtn: Button

    /** What the add-expense helpers read besides the fields above: the loading spinner. */
    val pbWait: ProgressBar get() = findViewById(R.id.pbWait)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. The root must be a ConstraintLayout because of the cast
        // below.
        val root = layoutInflater.inflate(2131558429, null, false)

        // Looks up a required child of the layout, failing like a generated view binding
        fun <T : View> requiredView(id: Int): T =
            ViewFinder.findChild<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the missing resource. Discarded lookups
        // below still require those views to be present.
        val addExpenseButton = requiredView<Button>(2131361869)
        val printButton = requiredView<Button>(2131361871)
        val categoryInput = requiredView<Spinner>(2131361941)
        val descriptionInput = requiredView<EditText>(2131362064)
        val amountInput = requiredView<EditText>(2131362069)
        ImagePreviewBinding.bind(requiredView(2131362169))
        requiredView<LinearLayout>(2131362223)
        requiredView<LinearLayout>(2131362224)
        val llLoading = requiredView<LinearLayout>(2131362226)
        val llExpense = requiredView<LinearLayout>(2131362230)
        val llSuccess = requiredView<LinearLayout>(2131362243)
        requiredView<ProgressBar>(2131362391)
        val retry = requiredView<Button>(2131362419)
        requiredView<TextView>(2131362582)
        val tvAmount = requiredView<TextView>(2131362583)
        val tvDescription = requiredView<TextView>(2131362602)
        requiredView<TextView>(2131362663)
        // Throws ClassCastException if the layout root is changed to another view type.
        val rootLayout = root as ConstraintLayout
        binding = ActivityAddExpenseBinding(
            rootLayout, addExpenseButton, printButton, categoryInput, descriptionInput, amountInput,
            llLoading, llExpense, llSuccess, retry, tvAmount, tvDescription
        )
        // Must precede the findViewById calls, which only search the content view set here.
        setContentView(rootLayout)

        // These views are not held by the binding and are looked up by id instead.
        backBtn = findViewById(R.id.btnBack)
        val welcomeMessage = findViewById<TextView>(R.id.tvWelcomeMessage)
        progressBar = findViewById(R.id.progressBar)
        welcomeMessage.text = getString(R.string.add_expense)

        // Initialize EditTexts
        etAmount = binding.etAmount
        categorySpinner = binding.categorySpinner
        etDescription = binding.etDescription
        addExpenseBtn = binding.btnAddExpense

        backBtn.setOnClickListener { finish() }

        @Suppress("DEPRECATION")
        backBtn.setOnTouchListener(TouchHighlightListener(BooleanRef(), backBtn, 0))

        addExpenseBtn.setOnClickListener {
            Toast.makeText(this@AddExpenseActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        binding.retry.setOnClickListener {
            Toast.makeText(this@AddExpenseActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        binding.btnPrint.setOnClickListener {
            Toast.makeText(this@AddExpenseActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        // The add, retry and new buttons run AddExpenseClickListener.
        addExpenseBtn.setOnClickListener(AddExpenseClickListener(this, 1))
        binding.retry.setOnClickListener(AddExpenseClickListener(this, 2))
        binding.btnPrint.setOnClickListener(AddExpenseClickListener(this, 3))
    }
}
