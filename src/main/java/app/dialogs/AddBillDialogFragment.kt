/*
 * Shows a full-width, non-cancelable dialog for editing a bill's customer, due date, amounts and
 * fabric rows, backed by the activity-scoped BillViewModel. onCreateView inflates the binding.
 * onViewCreated caches the fields, wires the date picker and the buttons, and observes the view
 * model's bill to fill the form. The save button hands off to saveBillCoroutine. The binding
 * exists only between onCreateView and onDestroyView, so each binding!! access depends on the view
 * being alive.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.PickerClickListener
import app.bill.binding.AddBillBinding
import app.common.EditTextDateListener
import app.ui.CallbackFunction
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel
import java.util.Calendar
import kotlinx.coroutines.launch

class AddBillDialogFragment: DialogFragment() {
    internal var binding: AddBillBinding? =null
    internal lateinit var saveBtn: Button
    internal lateinit var etCustomerName: EditText
    internal lateinit var etCustomerNumber: EditText
    internal lateinit var etDueDate: EditText
    internal lateinit var etPrice: EditText
    internal lateinit var etPaid: EditText
    internal lateinit var etRemaining: EditText
    /**
     * Scoped to the activity, so anything else in that activity asking for BillViewModel gets this
     * same instance; it is created on first access.
     */
    internal val billViewModel: BillViewModel by lazy {
        ViewModelProvider(requireActivity())[BillViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.Theme_RifaAdmin
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = AddBillBinding.inflate(inflater, container, false)
        // Back presses and outside taps do not close the dialog, so closing is left to explicit
        // dismiss calls such as backButton's.
        isCancelable = false

        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen (e.g. 1080 px gives 972 px) and height wraps the content;
        // this is done in onStart, once the dialog window exists.
        dialog?.window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        etCustomerName = binding!!.etCustomerName
        etCustomerNumber = binding!!.etCustomerNumber
        etDueDate = binding!!.etDueDate
        // The due date is chosen from a date picker instead of being typed
        val context = requireContext()
        val dueDateField = etDueDate
        // Not focusable, so a tap fires the picker listener rather than opening the keyboard.
        dueDateField.isFocusable = false
        dueDateField.isClickable = true
        val calendar = Calendar.getInstance()
        val dateListener = EditTextDateListener(dueDateField)
        dueDateField.setOnClickListener(PickerClickListener(context, dateListener, calendar, 1))
        etPrice = binding!!.etPrice
        etPaid = binding!!.etPaid
        etRemaining = binding!!.etRemaining

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again if the view is recreated.
        billViewModel.bill.observe(this.viewLifecycleOwner, this::updateObservers)

        this.saveBtn = binding!!.saveButton
        saveBtn.setOnClickListener {
            // lifecycleScope belongs to the fragment, so the save is cancelled when the fragment
            // is destroyed, not merely when its view is.
            lifecycleScope.launch {
            saveBillCoroutine()
            } }

        // Back closes the dialog; cancelButton (shown after a failed save) saves again; the left and
        // right buttons add a metre fabric card and a count row.
        this.binding!!.backButton.setOnClickListener { this.dismiss() }
        this.binding!!.cancelButton.setOnClickListener(ViewActionListener(this, 2))
        this.binding!!.leftButton.setOnClickListener(ViewActionListener(this, 3))
        this.binding!!.rightButton.setOnClickListener(ViewActionListener(this, 4))
    }

    /** Fills the form from the bill (CallbackFunction kind 4). */
    private fun updateObservers(bill: Bill?) = CallbackFunction(this, 4).invoke(bill)

    /** Non-null binding for the row and button listeners, which run only while the view exists. */
    fun getBinding(): AddBillBinding = binding!!

}
