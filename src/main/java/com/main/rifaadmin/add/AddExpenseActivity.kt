/*
 * Hosts the add-expense form: onCreate inflates the layout, requires each listed child view,
 * builds ActivityAddExpenseBinding from them and copies the inputs into public fields. The add,
 * retry and print buttons finally carry AddExpenseClickListener instances that get this activity
 * and the arguments 1, 2 and 3, and through it the public fields and pbWait. The back button
 * closes the activity.
 */
package com.main.rifaadmin.add

import views.ImagePreviewBinding

import androidx.viewbinding.ViewBindings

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
        // Inflated without a parent because setContentView attaches it further down.
        val root = layoutInflater.inflate(R.layout.activity_add_expense, null, false)

        // Looks up a required child of the layout, failing like a generated view binding
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the resource when the layout lacks that
        // id, so a mismatch fails during onCreate; views whose result is not kept are only
        // checked.
        val addExpenseButton = requiredView<Button>(R.id.btnAddExpense)
        val printButton = requiredView<Button>(R.id.btnPrint)
        val categoryInput = requiredView<Spinner>(R.id.categorySpinner)
        val descriptionInput = requiredView<EditText>(R.id.etDescription)
        val amountInput = requiredView<EditText>(R.id.etAmount)
        ImagePreviewBinding.bind(requiredView(R.id.header))
        requiredView<LinearLayout>(R.id.llActions)
        requiredView<LinearLayout>(R.id.llBody)
        val llLoading = requiredView<LinearLayout>(R.id.llLoading)
        val llExpense = requiredView<LinearLayout>(R.id.llExpense)
        val llSuccess = requiredView<LinearLayout>(R.id.llSuccess)
        requiredView<ProgressBar>(R.id.pbWait)
        val retry = requiredView<Button>(R.id.retry)
        requiredView<TextView>(R.id.tvAddTitle)
        val tvAmount = requiredView<TextView>(R.id.tvAmount)
        val tvDescription = requiredView<TextView>(R.id.tvDescription)
        requiredView<TextView>(R.id.tvResult)
        // The layout's root must be a ConstraintLayout, or this cast throws a ClassCastException.
        val rootLayout = root as ConstraintLayout
        // Arguments are positional, so views of the same type in swapped order would compile but
        // bind the wrong widget.
        binding = ActivityAddExpenseBinding(
            rootLayout, addExpenseButton, printButton, categoryInput, descriptionInput, amountInput,
            llLoading, llExpense, llSuccess, retry, tvAmount, tvDescription
        )
        setContentView(rootLayout)

        // These views come from the content view rather than the binding, so they can only be
        // found after setContentView.
        backBtn = findViewById(R.id.btnBack)
        val welcomeMessage = findViewById<TextView>(R.id.tvWelcomeMessage)
        progressBar = findViewById(R.id.progressBar)
        welcomeMessage.text = getString(R.string.add_expense)

        // Initialize EditTexts
        etAmount = binding.etAmount
        // Kept public so code holding this activity can read the chosen category straight from the
        // spinner.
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
