/*
 * Shows a bill in a non-cancelable, bottom-sheet-styled dialog and takes a payment amount.
 * onCreateView inflates the layout and fills a DialogBillBinding by hand. onViewCreated then wires
 * the bill observer, the AmountTextWatcher preview and three button listeners. onDestroyView drops
 * the binding. Every use of binding with !! depends on this order, so it is valid only between
 * onCreateView and onDestroyView.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.bill.binding.DialogBillBinding
import app.ui.FunctionObserver
import app.ui.CallbackFunction
import app.ui.ViewModelSupplier
import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel

class BillDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the view does not
     * exist.
     */
    var binding: DialogBillBinding? = null
    lateinit var etAmount: EditText
    /**
     * The view model is obtained on first access, not when the fragment is constructed.
     */
    val viewModel: BillViewModel by lazy(ViewModelSupplier(this, 6))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(STYLE_NO_TITLE, R.style.Theme_Material3_Light_BottomSheetDialog)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.dialog_bill, viewGroup, false)
        // Every view of the layout is required; a missing one fails with its resource name
        fun missing(id: Int) = NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        val btnConfirm = ViewBindings.findChildViewById<Button>(view, R.id.btnConfirm) ?: throw missing(R.id.btnConfirm)
        val layoutButtons = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutButtons) ?: throw missing(R.id.layoutButtons)
        val btnClose = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.btnClose) ?: throw missing(R.id.btnClose)
        val amountInput = ViewBindings.findChildViewById<EditText>(view, R.id.amountInput) ?: throw missing(R.id.amountInput)
        // Views that are checked but not kept must still be present in the layout, or creating the
        // view fails here.
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutAmount) ?: throw missing(R.id.layoutAmount)
        val layoutProgress = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutProgress) ?: throw missing(R.id.layoutProgress)
        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar) ?: throw missing(R.id.progressBar)
        val btnRetry = ViewBindings.findChildViewById<Button>(view, R.id.btnRetry) ?: throw missing(R.id.btnRetry)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvAmountLabel) ?: throw missing(R.id.tvAmountLabel)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvRemainingLabel) ?: throw missing(R.id.tvRemainingLabel)
        val tvRemaining = ViewBindings.findChildViewById<TextView>(view, R.id.tvRemaining) ?: throw missing(R.id.tvRemaining)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: throw missing(R.id.tvTitle)
        val tvTotal = ViewBindings.findChildViewById<TextView>(view, R.id.tvTotal) ?: throw missing(R.id.tvTotal)
        val tvPaid = ViewBindings.findChildViewById<TextView>(view, R.id.tvPaid) ?: throw missing(R.id.tvPaid)
        val tvStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvStatus) ?: throw missing(R.id.tvStatus)
        // The cast requires the layout's root to be a NestedScrollView; any other root throws
        // ClassCastException.
        val root = view as NestedScrollView
        val holder = DialogBillBinding(
            0)
        holder.root = root
        holder.btnConfirm = btnConfirm
        holder.layoutButtons = layoutButtons
        holder.btnClose = btnClose
        holder.amountInput = amountInput
        holder.layoutProgress = layoutProgress
        holder.btnRetry = btnRetry
        holder.tvRemaining = tvRemaining
        holder.tvTitle = tvTitle
        holder.tvTotal = tvTotal
        holder.tvPaid = tvPaid
        holder.tvStatus = tvStatus
        this.binding = holder
        // Back presses and touches outside the dialog no longer dismiss it, so closing is left to
        // code such as a button listener.
        isCancelable = false
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views of the destroyed layout are not held past this point; any later binding!! throws.
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // Returns early when the fragment has no dialog or the dialog has no window yet, leaving
        // the default size.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        // The width is 90% of the screen width, truncated, so 1080 px gives 972 px; the height
        // follows the content.
        window.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // etAmount caches amountInput.
        this.etAmount = this.binding!!.amountInput as EditText
        // Observing with viewLifecycleOwner stops updates at onDestroyView, before binding becomes
        // null.
        this.viewModel.bill.observe(viewLifecycleOwner, FunctionObserver(1, CallbackFunction(this, 3)))
        // Kind 0 selects the bill branch of AmountTextWatcher, which reads this fragment's
        // viewModel.bill and binding.tvRemaining.
        etAmount.addTextChangedListener(AmountTextWatcher(this, 0))
        this.binding!!.btnConfirm.setOnClickListener(LaunchClickListener(this, 0))
        this.binding!!.btnRetry.setOnClickListener(LaunchClickListener(this, 1))
        this.binding!!.btnClose.setOnClickListener(LaunchClickListener(this, 2))
    }
}
