/*
 * Dialog that asks for a stock quantity and adds it to or subtracts it from the roll held in the
 * activity-scoped ProductViewModel. The view binding lives only between onCreateView and
 * onDestroyView. onViewCreated reads the mode from the arguments before it wires the observers and
 * buttons. A mode of "subtract" swaps the button label and the field's icon, and the save,
 * secondary and close buttons end up handled by DialogClickListener with kinds 0, 1 and 2.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import app.ui.CallbackFunction
import app.ui.FunctionObserver
import androidx.lifecycle.Observer
import app.bill.binding.QuantityDialogBinding
import app.common.FabricUtils
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ProductViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking

class QuantityDialogFragment() : DialogFragment() {

    private var _binding: QuantityDialogBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding get() = _binding!!
    lateinit var etQuantity: EditText
    lateinit var saveBtn: Button
    /**
     * Scoped to the host activity, so the same ProductViewModel instance and its roll data are
     * shared with that activity's other fragments.
     */
    private val productViewModel: ProductViewModel by activityViewModels()
    var mode: String = "add"
    val viewModel: ProductViewModel
        get() = productViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.quantity_dialog,
            container,
            false
        )

        _binding = QuantityDialogBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen, truncated, so 1080 px gives 972 px; the next call removes
        // the window's default background.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(), // 90% of screen width
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog?.window?.setBackgroundDrawableResource(
            android.R.color.transparent
        )
    }

    /** Reads the mode from the "action" argument; a missing key means "add". */
    suspend fun loadMode() {
        // With no arguments bundle the mode stays as it was.
        arguments?.let { mode = it.getString("action") ?: "add" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        saveBtn = binding.addButton
        etQuantity = binding.etQuantity

        // Blocks the calling thread until loadMode returns, so it finishes before the observer
        // below is attached.
        runBlocking {
            loadMode()
        }
        // Each new roll value clears the quantity field and hides the quantity row, and both
        // observers stop with the view lifecycle.
        viewModel.roll.observe(viewLifecycleOwner, Observer {

            binding.etQuantity.setText(null)

            binding.llQuantityRow.visibility = View.GONE

        });
        // Shows the roll's current quantity.
        viewModel.roll.observe(viewLifecycleOwner, FunctionObserver(9) { CallbackFunction(this, 9).invoke(it) })
        etQuantity.addTextChangedListener(AmountTextWatcher(this, 1));
        // If subtract mode, change label and icon
        if (mode == "subtract") {
            saveBtn.text = getString(R.string.subtract_from_stock)
            // Change icon to minus icon
            etQuantity.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_remove_sign,
                0, 0, 0
            )
        }

        // Save or Subtract button
        saveBtn.setOnClickListener {
            // Input is parsed as a decimal and rounded, so "12.6" gives "13", while empty or
            // non-numeric text gives null and shows a toast.
            val qtyInt = etQuantity.text.toString().toDoubleOrNull()?.roundToInt()?.toString()

            if (qtyInt.isNullOrEmpty()) {
                FabricUtils.showToast(requireContext(), R.string.please_enter_quantity)
                return@setOnClickListener
            }

            dismiss()
        }
        binding.hintButton.setOnClickListener {
        }
        binding.closeButton.setOnClickListener {
        }
        // The real handlers: save (the check above is DialogClickListener's too), retry, close.
        saveBtn.setOnClickListener(DialogClickListener(this, 0))
        binding.btnSave.setOnClickListener(DialogClickListener(this, 1))
        binding.closeButton.setOnClickListener(DialogClickListener(this, 2))

    }

}
