/*
 * Shows a list of bill records with a row of "from" period options and a row of "to" period
 * options. onCreateView builds BillsBinding from the inflated layout. onViewCreated then sets up
 * the header, the RecordAdapter list and a PeriodClickListener on each option, and starts the
 * first load. The chosen indexes live in periodFrom and periodTo, which the listeners write before
 * each reload through loadBills. Option highlighting goes through the companion's
 * highlightSelected.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.RecordAdapter
import app.bill.binding.BillsBinding
import views.ImagePreviewBinding
import app.common.TouchHighlightListener
import app.wrap.DelegatingWrapper
import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BillsFragment : Fragment() {

    /**
     * Lazy, so the supplier runs only when billViewModel.value is first read.
     */
    val billViewModel = lazy(ViewModelSupplier<BillViewModel>(this, 0))
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: BillsBinding
    lateinit var rvBills: RecyclerView
    lateinit var adapter: RecordAdapter
    /**
     * Index of the chosen from option, 0 to 4 as written by the listeners; starts at 0.
     */
    var periodFrom = 0
    /**
     * Index of the chosen to option, 0 to 6 as written by the listeners; starts at 0.
     */
    var periodTo = 0

    fun loadBills() {
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            fetchBills()
        }
    }

    companion object {
        /**
         * Clears the tint of the selected view and gives every other view in the set the
         * error-container tint, so only the chosen option keeps its untinted background. If
         * selected is not in the set, every view is tinted.
         */
        fun highlightSelected(allTextViews: Set<View>, selected: View) {
            allTextViews.forEach { tv ->
                if (tv == selected) {
                    tv.backgroundTintList = null
                    // highlight
                } else {
                    tv.backgroundTintList = ContextCompat.getColorStateList(tv.context,
                        R.color.md_theme_errorContainer_mediumContrast)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager attaches the returned root.
        val view = inflater.inflate(R.layout.record, container, false)
        // Every child view is required; the first missing one is reported by its id
        var missingId = R.id.toOption0
        // missingId is updated before each lookup. When a lookup returns null, return@run leaves
        // the block with missingId still naming that view, and control falls through to the throw.
        // For example, if summaryCard is absent, the message names summaryCard.
        run {
            val toOption0 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.fromOption4
            val fromOption4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.toOption6
            val toOption6 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.summaryCard
            // These views are only checked for presence; summaryCard, divider, both scroll views
            // and both option rows are not passed to BillsBinding.
            ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run
            missingId = R.id.toOption5
            val toOption5 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.toOption2
            val toOption2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.divider
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.fromScroll
            ViewBindings.findChildViewById<HorizontalScrollView>(view, missingId) ?: return@run
            missingId = R.id.toScroll
            ViewBindings.findChildViewById<HorizontalScrollView>(view, missingId) ?: return@run
            missingId = R.id.header
            val headerView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // The header is its own nested layout, so it gets its own ImagePreviewBinding.
            val header = ImagePreviewBinding.bind(headerView)
            missingId = R.id.fromOption2
            val fromOption2 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.fromOption1
            val fromOption1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.fromOption3
            val fromOption3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.fromOptions
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.toOptions
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.loadingContainer
            val loadingContainer = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            missingId = R.id.loadingBar
            val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.toOption1
            val toOption1 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.records
            val records = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.toOption4
            val toOption4 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.fromOption0
            val fromOption0 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.billCount
            val billCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.totalAmount
            val totalAmount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.toOption3
            val toOption3 = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            binding = BillsBinding(
                view as ConstraintLayout,
                toOption0,
                fromOption4,
                toOption6,
                toOption5,
                toOption2,
                header,
                fromOption2,
                fromOption1,
                fromOption3,
                loadingContainer,
                loadingBar,
                toOption1,
                records,
                toOption4,
                fromOption0,
                billCount,
                totalAmount,
                toOption3
            )
            // run is inline, so this returns from onCreateView itself; the throw below runs only
            // after a failed lookup.
            return binding.root
        }
        // getResourceName turns the id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set, because onCreateView runs before this method.
        rvBills = binding.records
        with(binding.header) {
            val backBtn = btnBack
            tvWelcomeMessage.text = getString(R.string.title_bills)
            // A new holder is created here and passed to TouchHighlightListener for the back
            // button.
            val touchedView = Ref.ObjectRef<Any?>()
            backBtn.setOnTouchListener(TouchHighlightListener(touchedView, backBtn, 0))
            backBtn.setOnClickListener(ClickHandler(this@BillsFragment, 0))
        }
        adapter = RecordAdapter(0)
        // This must be a mutable list, because fetchBills clears and refills it in place.
        adapter.items = ArrayList()
        rvBills.adapter = adapter
        rvBills.layoutManager = LinearLayoutManager(requireContext())
        adapter.context = DelegatingWrapper(this, 0)

        // Each option maps to its period index: indexes 0 to 4 in the from row, and 0 to 6 in the
        // to row.
        val fromFilterMap = mapOf(
            Pair(binding.fromOption0, 0),
            Pair(binding.fromOption1, 1),
            Pair(binding.fromOption2, 2),
            Pair(binding.fromOption3, 3),
            Pair(binding.fromOption4, 4)
        )

        val toFilterMap = mapOf(
            Pair(binding.toOption0, 0),
            Pair(binding.toOption1, 1),
            Pair(binding.toOption2, 2),
            Pair(binding.toOption3, 3),
            Pair(binding.toOption4, 4),
            Pair(binding.toOption5, 5),
            Pair(binding.toOption6, 6)
        )

        // Target 0 makes a listener write periodFrom and target 1 makes it write periodTo. Each
        // listener gets its whole row so it can re-highlight it.
        fromFilterMap.forEach { (view, index) ->
            view.setOnClickListener(PeriodClickListener(this, index, fromFilterMap, view, 0))
        }
        toFilterMap.forEach { (view, index) ->
            view.setOnClickListener(PeriodClickListener(this, index, toFilterMap, view, 1))
        }
        // Runs the first load only after the list and listeners are ready, with both indexes still
        // at 0.
        loadBills()
    }
}
