/*
 * Shows one bill in a dialog 90% of the screen wide and wires each button to an
 * InvoiceClickListener whose number picks the action. The listeners work inside this dialog's
 * scope. They use its binding, the shared BillViewModel, the two expand flags and removeBtn, so
 * they rely on state set between onViewCreated and onDestroyView. removeBillAction, in the same
 * package, runs the removal request and reads removeBtn.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.bill.binding.BillDetailBinding
import app.common.BillPrinter
import app.ui.FunctionObserver
import app.ui.CallbackFunction
import app.container.AppContainer
import app.preferences.PreferenceKeys
import kotlinx.coroutines.runBlocking
import com.main.rifaadmin.data.BillViewModel

class BillDetailDialog : DialogFragment() {

    /**
     * The user's level, read once from the preferences (1 when none is stored); below 3 the
     * remove button is hidden.
     */
    private val displayMode: Int by lazy {
        runBlocking { AppContainer.preferences!!.getIntValue(PreferenceKeys.levelKey) ?: 1 }
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: BillDetailBinding?=null
    val billViewModel by activityViewModels<BillViewModel>()
    val billImages = BillPrinter
    lateinit var editBtn: ImageButton
    lateinit var removeBtn: ImageButton


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = BillDetailBinding.inflate(inflater,container,false).let {
        binding = it
        it.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.90).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Expansion state of the fabric and parts sections, flipped by listener ids 4 and 5; kept only
     * in these fields, not in saved state.
     */
    var fabricTypesExpanded=false
    var partsQuantityExpanded=false
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // These lateinit fields must be set here, before any click, since removeBillAction reads
        // removeBtn.
        removeBtn=binding!!.removeButton
        editBtn=binding!!.editButton
        billViewModel.bill.observe(viewLifecycleOwner, FunctionObserver(5,CallbackFunction(this,7)))
        binding!!.apply {
            itemPickerButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,2))
            confirmButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,3))
            fabricToggleButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,4))
            partsToggleButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,5))
            editBtn.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,6))
        }
        // Only the visibility changes; the remove listener below is still attached.
        if (displayMode < 3) {
            binding!!.removeButton.visibility = View.GONE
        }
        removeBtn.setOnClickListener(InvoiceClickListener(this,7))
        binding!!.apply {
            printButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,8))
            previewButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,9))
            shareButton.setOnClickListener(InvoiceClickListener(this@BillDetailDialog,0))
        }
    }
}
