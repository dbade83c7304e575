/*
 * Hosts the add-bill form: onCreate inflates the layout, requires each listed child view, wraps
 * them in AddBillActivityBinding, copies the inputs into public fields and wires listeners. The
 * add button reads and validates the inputs, shows the progress bar, saves the values through the
 * PreferencesRepository taken from AppContainer, and then hands the add to AddBillClickListener on
 * the main dispatcher. The other form buttons go to AddBillClickListener with their own numeric
 * arguments, and price and paid edits go to PriceTextWatcher instances that hold this activity.
 * AppContainer.preferences must be set before the activity is constructed, and onCreate must
 * finish before any public field is read.
 */
package com.main.rifaadmin.add

import views.ImagePreviewBinding

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import app.adapter.PickerClickListener

import app.add.ui.PriceTextWatcher

import app.bill.binding.AddBillActivityBinding

import app.common.BillPrinter
import app.common.EditTextDateListener
import app.common.TouchHighlightListener

import app.preferences.PreferencesRepository

import app.container.AppContainer
import app.add.ui.AddBillClickListener

import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel

import androidx.appcompat.app.AppCompatActivity

import java.util.Calendar

import kotlin.jvm.internal.Ref.BooleanRef

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@Suppress("DEPRECATION")
class AddBillActivity : AppCompatActivity() {
    /**
     * Built by hand in onCreate, and the lateinit input fields below are copied from it, so none
     * of them can be read before onCreate has run.
     */
    lateinit var binding: AddBillActivityBinding
    private val viewModel: BillViewModel by viewModels()
    private lateinit var backBtn: ImageButton
    lateinit var etCustomerNumber: EditText
    lateinit var etCustomerName: EditText
    lateinit var etDueDate: EditText
    lateinit var etPrice: EditText
    lateinit var etPaid: EditText
    lateinit var etRemaining: EditText
    lateinit var addBillBtn: Button
    private lateinit var progressBar: ProgressBar
    /**
     * Evaluated when the activity object is constructed, so AppContainer.preferences must
     * already be set by then; a null value throws before onCreate runs.
     */
    val dataStore: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
    val billPrinter = BillPrinter
    /**
     * Stays null until onCreate reads it from the preferences repository.
     */
    var username: String? = null

    /** What AddBillClickListener reads besides the fields above: the loading spinner and the bill
     *  view model. */
    val pbWait: ProgressBar get() = findViewById(R.id.pbWait)
    /**
     * Holds the Lazy itself, so callers need .value; it and viewModel resolve from the activity's
     * ViewModelStore under the same default key, giving one BillViewModel.
     */
    val billViewModel = viewModels<BillViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent because setContentView attaches it further down.
        val root = layoutInflater.inflate(R.layout.activity_add_bill, null, false)

        // Looks up a required child of the layout, failing like a generated view binding
        fun <T : View> requiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the resource as soon as an id is
        // missing, so a layout mismatch fails during onCreate instead of at first use; views whose
        // result is not kept are only checked.
        val addBillButton = requiredView<Button>(2131361867)
        val btnAddItem = requiredView<AppCompatImageButton>(2131361870)
        val printButton = requiredView<Button>(2131361871)
        val btnAddPart = requiredView<AppCompatImageButton>(2131361872)
        val formLayout = requiredView<ConstraintLayout>(2131361960)
        val customerNumberInput = requiredView<EditText>(2131362067)
        val customerNameInput = requiredView<EditText>(2131362068)
        val dueDateInput = requiredView<EditText>(2131362071)
        val paidInput = requiredView<EditText>(2131362083)
        val priceInput = requiredView<EditText>(2131362088)
        val remainingInput = requiredView<EditText>(2131362091)
        ImagePreviewBinding.bind(requiredView(2131362169))
        requiredView<LinearLayout>(2131362223)
        requiredView<LinearLayout>(2131362224)
        val llLoading = requiredView<LinearLayout>(2131362226)
        val llFabrics = requiredView<LinearLayout>(2131362233)
        val llItems = requiredView<LinearLayout>(2131362235)
        val llSuccess = requiredView<LinearLayout>(2131362243)
        requiredView<ProgressBar>(2131362391)
        val btnNew = requiredView<ImageButton>(2131362405)
        val retry = requiredView<Button>(2131362419)
        requiredView<TextView>(2131362582)
        val tvBillCode = requiredView<TextView>(2131362584)
        val tvCustomerName = requiredView<TextView>(2131362596)
        requiredView<TextView>(2131362615)
        requiredView<TextView>(2131362653)
        val tvResult = requiredView<TextView>(2131362663)
        // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
        val rootLayout = root as LinearLayout
        // Arguments are positional, so two views of the same type in swapped order would still
        // compile but bind the wrong widget.
        binding = AddBillActivityBinding(
            rootLayout, addBillButton, btnAddItem, printButton, btnAddPart, formLayout,
            customerNumberInput, customerNameInput, dueDateInput, paidInput, priceInput, remainingInput,
            llLoading, llFabrics, llItems, llSuccess, btnNew, retry,
            tvBillCode, tvCustomerName, tvResult
        )
        setContentView(rootLayout)

        // Load the saved username before the form is shown
        runBlocking {
            // runBlocking holds the main thread until getUsername returns, so username is set
            // before any listener below can fire.
            username = dataStore.getUsername()
        }

        // Back Button
        backBtn = findViewById(R.id.btnBack)
        // These views come from the content view rather than the binding, so they can only be
        // found after setContentView.
        val welcomeMessage = findViewById<TextView>(R.id.tvWelcomeMessage)
        progressBar = findViewById(R.id.progressBar)
        welcomeMessage.text = getString(R.string.add_bill)

        // Initialize EditTexts
        etCustomerNumber = binding.etCustomerNumber
        etCustomerName = binding.etCustomerName
        etDueDate = binding.etDueDate
        etPrice = binding.etPrice
        etPaid = binding.etPaid
        etRemaining = binding.etRemaining
        addBillBtn = binding.btnAddBill

        // Back Button Logic
        backBtn.setOnClickListener { finish() }

        @Suppress("DEPRECATION")
        backBtn.setOnTouchListener(TouchHighlightListener(BooleanRef(), backBtn, 0))

        // Add Bill Button Logic
        addBillBtn.setOnClickListener {
            val customerNumber = etCustomerNumber.text.toString()
            val customerName = etCustomerName.text.toString()
            val dueDate = etDueDate.text.toString()
            // Blank or unparsable text becomes 0.0, so "abc" in price fails the price check below
            // instead of throwing.
            val price = etPrice.text.toString().toDoubleOrNull() ?: 0.0
            val paid = etPaid.text.toString().toDoubleOrNull() ?: 0.0
            // Computed from the parsed values, not read from etRemaining: price 100 and paid 30
            // give 70.
            val remaining = price - paid
            val status = if (remaining <= 0) "Paid" else "Unpaid"

            // Only the first failing check sets an error and nothing is saved; an empty name with
            // price 0 flags just the name.
            when {
                customerNumber.isEmpty() -> etCustomerNumber.error = "Enter bill name"
                customerName.isEmpty() -> etCustomerName.error = "Enter customer name"
                dueDate.isEmpty() -> etDueDate.error = "Enter due date"
                price <= 0 -> etPrice.error = "Invalid price"
                // Paid above price is allowed: price 100 and paid 120 pass, with remaining -20.
                paid < 0 -> etPaid.error = "Invalid paid amount"
                else -> {
                    progressBar.visibility = View.VISIBLE // Show progress bar

                    // Save values in DataStore
                    lifecycleScope.launch {
                        // Tied to lifecycleScope, so it is cancelled if the activity is destroyed
                        // first; the coroutine below does not wait for it.
                        dataStore.saveBillFormValues(customerNumber, customerName, dueDate, price, paid, remaining)
                    }

                    lifecycleScope.launch(Dispatchers.Main) {
                        try {
                            // Runs AddBillClickListener with argument 1 and returns from the
                            // coroutine straight after; anything it throws goes to the catch
                            // below.
                            AddBillClickListener(this@AddBillActivity, 1).onClick(addBillBtn); return@launch
                            Toast.makeText(this@AddBillActivity, "Bill added successfully", Toast.LENGTH_SHORT).show()

                            // Clear DataStore after successful save
                            lifecycleScope.launch {
                                dataStore.clearBillFormValues()
                            }

                            // Clear all input fields after successful addition
                            etCustomerNumber.text.clear()
                            etCustomerName.text.clear()
                            etDueDate.text.clear()
                            etPrice.text.clear()
                            etPaid.text.clear()
                            etRemaining.text.clear()

                            finish() // Close activity after success
                        } catch (e: Exception) {
                            Toast.makeText(this@AddBillActivity, "Failed to add bill", Toast.LENGTH_SHORT).show()
                            e.printStackTrace()
                        } finally {
                            // Runs on both the success and the exception path, so the bar shown
                            // before launch is always hidden again.
                            progressBar.visibility = View.GONE // Hide progress bar in finally block
                        }
                    }
                }
            }
        }

        binding.retry.setOnClickListener {
            Toast.makeText(this@AddBillActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        binding.btnNew.setOnClickListener {
            Toast.makeText(this@AddBillActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        binding.btnPrint.setOnClickListener {
            Toast.makeText(this@AddBillActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        // Set DatePicker for Due Date
        etDueDate.apply {
            // Not focusable, so a tap fires the picker click listener instead of opening the
            // keyboard.
            isFocusable = false
            isClickable = true
            // Created once at setup, so it holds the time the form was opened, not the time of
            // each tap.
            val calendar = Calendar.getInstance()
            val dateSetListener = EditTextDateListener(this)
            setOnClickListener(
                PickerClickListener(
                    this@AddBillActivity,
                    dateSetListener,
                    calendar,
                    1
                )
            )
        }
        // Update Remaining when Price or Paid is changed
        etPrice.addTextChangedListener(PriceTextWatcher(this@AddBillActivity, 0))
        etPaid.addTextChangedListener(PriceTextWatcher(this@AddBillActivity, 1))

        binding.btnAddItem.setOnClickListener {
            Toast.makeText(this@AddBillActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        binding.btnAddPart.setOnClickListener {
            Toast.makeText(this@AddBillActivity, "Coming Soon!", Toast.LENGTH_SHORT).show()
        }

        // The form's other buttons run AddBillClickListener: retry, print, new bill, and the
        // item-row and part-row buttons.
        binding.retry.setOnClickListener(AddBillClickListener(this, 2))
        binding.btnPrint.setOnClickListener(AddBillClickListener(this, 3))
        binding.btnNew.setOnClickListener(AddBillClickListener(this, 4))
        binding.btnAddItem.setOnClickListener(AddBillClickListener(this, 5))
        binding.btnAddPart.setOnClickListener(AddBillClickListener(this, 6))
    }

    // Method to update remaining when price or paid is changed
    fun updateRemaining() {
        // Parses as Int, so blank text or a decimal such as 12.5 counts as 0 here.
        val price = etPrice.text.toString().toIntOrNull()
        val paid = etPaid.text.toString().toIntOrNull()

        // If price is a number and paid is blank, set paid to 0
        if (price != null && etPaid.text.isNullOrBlank()) {
            // Filled only when price parses and paid is blank: price "100" with paid "" sets paid
            // to "0" and remaining to "100".
            etPaid.setText("0")
        }

        val paidAmount = paid ?: 0
        val priceAmount = price ?: 0
        val remaining = priceAmount - paidAmount
        // Price "100" and paid "40" give "60"; negative results are written as they are.
        etRemaining.setText(remaining.toString())
    }
}
