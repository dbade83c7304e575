/*
 * Shows a dialog, 90% of the screen wide and not cancelable, that moves the activity's shared bill
 * to one of six statuses. onCreateView inflates the layout, checks each required child and fills a
 * DialogBillStatusBinding by hand. onViewCreated reads the current status, highlights its chip and
 * wires the click handlers. Tapping a chip stores its key in status and launches runStatusUpdate
 * on the main dispatcher, and retry relaunches it with the same status. The binding is set in
 * onCreateView and cleared in onDestroyView, so code that dereferences it must run between those
 * calls.
 */
package app.dialogs

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.bill.binding.DialogBillStatusBinding
import androidx.viewbinding.ViewBindings
import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class BillStatusDialog : DialogFragment() {

    var binding: DialogBillStatusBinding? = null
    /**
     * Scoped to the activity so the dialog shares its bill with the screen that opened it.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[BillViewModel::class.java] }
    /**
     * Starts as the bill's status ("pending" if none). A tapped chip overwrites it, and retry resends
     * the last tapped value.
     */
    var status = "pending"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate;
        // STYLE_NO_TITLE removes the title area.
        setStyle(STYLE_NO_TITLE, R.style.style_alert_dialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned view is placed by the DialogFragment, not
        // added to container here.
        val view = inflater.inflate(R.layout.dialog_bill_status, container, false)

        // Looks up a required child view and fails with its resource name when it is missing
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each lookup throws at the first missing ID and names that resource, so the layout must
        // contain all fourteen views, including the ones whose results are not stored.
        val statesLayout = findRequired<ConstraintLayout>(R.id.states_layout)
        val closeButton = findRequired<AppCompatImageButton>(R.id.btn_close)
        val loadingLayout = findRequired<LinearLayout>(R.id.loading_layout)
        findRequired<ProgressBar>(R.id.progress_bar)
        val retryButton = findRequired<Button>(R.id.btn_retry)
        findRequired<TextView>(R.id.tv_bill_title)
        val canceledView = findRequired<TextView>(R.id.tv_canceled)
        val completedView = findRequired<TextView>(R.id.tv_completed)
        val cutView = findRequired<TextView>(R.id.tv_cut)
        val pendingView = findRequired<TextView>(R.id.tv_pending)
        val statusView = findRequired<TextView>(R.id.tv_result)
        val sewnView = findRequired<TextView>(R.id.tv_sewn)
        findRequired<TextView>(R.id.tv_title)
        val withTailorView = findRequired<TextView>(R.id.tv_with_tailor)

        // The root cast requires the layout's top-level view to be a CardView, otherwise it throws
        // ClassCastException.
        val holder = DialogBillStatusBinding(0)
        holder.root = view as CardView
        holder.statesLayout = statesLayout
        holder.btnClose = closeButton
        holder.loadingLayout = loadingLayout
        holder.btnRetry = retryButton
        holder.tvCanceled = canceledView
        holder.tvCompleted = completedView
        holder.tvCut = cutView
        holder.tvPending = pendingView
        holder.tvStatus = statusView
        holder.tvSewn = sewnView
        holder.tvWithTailor = withTailorView
        binding = holder
        // With isCancelable false, back presses and outside taps are ignored, and the dialog
        // closes through dismiss().
        isCancelable = false
        return binding!!.root as CardView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // On a 1080 px wide screen, (1080 * 0.9).toInt() gives 972 px; height follows the content.
        // The window exists by onStart, so the size is set here.
        val width = (resources.displayMetrics.widthPixels * 0.9).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the bill or its status is null, the field keeps its current value, "pending" on first
        // creation.
        status = viewModel.bill.value?.status ?: status
        runBlocking { applyStatusTint(this@BillStatusDialog, status) }

        // These keys are the exact strings sent to updateBillStatus and matched in
        // applyStatusTint.
        val statusMap = mapOf(
            "pending" to (binding!!.tvPending as TextView),
            "cut" to (binding!!.tvCut as TextView),
            "with_tailor" to (binding!!.tvWithTailor as TextView),
            "sewn" to (binding!!.tvSewn as TextView),
            "completed" to (binding!!.tvCompleted as TextView),
            "canceled" to (binding!!.tvCanceled as TextView),
        )
        statusMap.forEach { (key, view) ->
            view.setOnClickListener {
                // Each listener captures its own key, so status is overwritten before the update
                // coroutine starts.
                status = key
                CoroutineScope(Dispatchers.Main).launch { runStatusUpdate() }
            }
        }

        (binding!!.btnRetry as Button).setOnClickListener {
            // Resends whatever status holds: the last tapped chip, or the initial status if none
            // was tapped.
            CoroutineScope(Dispatchers.Main).launch { runStatusUpdate() }
        }

        (binding!!.btnClose as AppCompatImageButton).setOnClickListener { dismiss() }
    }

    companion object {
        // Resets every status chip, then highlights the one matching the given status
        fun applyStatusTint(dialog: BillStatusDialog, status: String) {
            dialog.binding!!.apply {
                for (view in listOf(tvPending, tvCut, tvWithTailor, tvSewn, tvCompleted, tvCanceled))
                    (view as TextView).run { setBackgroundResource(R.drawable.background_status_item); backgroundTintList = null }

                // This is null when the dialog has no context, and the tinted branches then assign
                // null.
                val tint: ColorStateList? = dialog.context?.getColorStateList(R.color.primary_color)
                // Matching lowercases the input, so "Sewn" highlights tvSewn; an unknown value
                // leaves every chip in its reset state. The pending and cut chips get a color
                // background, while the others keep the drawable and get a tint.
                when (status.lowercase()) {
                    "pending"      -> (tvPending as TextView).setBackgroundResource(R.color.primary_color)
                    "cut"          -> (tvCut as TextView).setBackgroundResource(R.color.primary_color)
                    "with_tailor"  -> (tvWithTailor as TextView).backgroundTintList = tint
                    "sewn"         -> (tvSewn as TextView).backgroundTintList = tint
                    "completed"    -> (tvCompleted as TextView).backgroundTintList = tint
                    "canceled"     -> (tvCanceled as TextView).backgroundTintList = tint
                }
            }
        }
    }
}
