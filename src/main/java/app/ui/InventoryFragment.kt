/*
 * Builds the inventory screen's view binding by looking up every required child of the inflated
 * layout, and fails fast with the name of the first view it can't find. Once the view exists,
 * onViewCreated wires the header, the results list and two tab groups. Each tab group is a map
 * from tab view to index, and every tab gets its own FilterClickListener2 holding the fragment,
 * its index, its whole group map and the tab itself. Loading runs as a coroutine in the fragment's
 * lifecycleScope and starts once at the end of onViewCreated. highlightSelected recolours a set of
 * views so that only the given one is left untinted.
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
import app.adapter.SearchResultAdapter
import app.toolbar.HeaderBarBinding
import app.common.TouchHighlightListener
import app.wrap.FragmentRef
import kotlinx.coroutines.launch
import com.main.rifaadmin.R

/**
 * Hosts the inventory list: builds the binding in onCreateView, then wires the list, the back
 * button, and the date and type tabs, and loads data once the view exists.
 */
class InventoryFragment : Fragment() {

    /**
     * Created on first access to value, not at construction; lazy invokes the ViewModelSupplier at
     * most once, and the result is typed only as Any, so readers must cast it.
     */
    val productViewModel: Lazy<Any> = lazy(ViewModelSupplier(this, 2))

    /**
     * Assigned only at the end of onCreateView after every lookup succeeds; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: InventoryBinding
    /**
     * Assigned in onViewCreated, installed as rvInventory's adapter there, and given its listener
     * right after.
     */
    lateinit var adapter: SearchResultAdapter
    /**
     * Same RecyclerView as binding.rvInventory, copied out at the start of onViewCreated.
     */
    lateinit var rvInventory: RecyclerView

    /**
     * Starts at 0, the index binding.dateAll maps to in onViewCreated; as a fragment field it
     * keeps its value if the same instance gets a new view.
     */
    var selectedDate = 0
    /**
     * Starts at 0, the index binding.typeAll maps to in onViewCreated, and likewise outlives a
     * recreated view of the same instance.
     */
    var selectedCategory = 0

    companion object {

        /** Clears the tint on the selected view and tints all other views. */
        @JvmStatic
        fun highlightSelected(set: Set<View>, view: View) {
            // Every view in the set is visited, so the result doesn't depend on earlier tints:
            // with tabs A, B, C and view B, A and C get tab_unselected and B is cleared; if view
            // isn't in the set, all three are tinted.
            for (it in set) {
                // View doesn't override equals, so this is reference equality and the exact
                // instance stored in the set must be passed.
                if (it == view)
                    // A null tint list removes tinting, so the background drawable shows in its
                    // own colours.
                    it.backgroundTintList = null
                else
                    it.backgroundTintList = ContextCompat.getColorStateList(it.context, R.color.tab_unselected)
            }
        }
    }

    fun loadInventory() {

        // launch returns at once; loadResults runs in a coroutine that lifecycleScope cancels when
        // the fragment is destroyed, and each call starts a separate coroutine, so repeated calls
        // can overlap.
        lifecycleScope.launch { loadResults(this@InventoryFragment) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned view to
        // container itself.
        val rootView = inflater.inflate(R.layout.inventory, container, false)
        // missingId is set to each ID just before its lookup, so a null result falls through the
        // nesting to the throw with that ID: if the first lookup succeeds and the second fails,
        // missingId holds the second ID.
        var missingId = 2131361884
        // Every lookup must succeed, including those whose views are not passed to
        // InventoryBinding, so removing any of these views from R.layout.inventory makes
        // onCreateView throw.
        val dateAll = ViewBindings.findChildViewById<TextView>(rootView, 2131361884)
        if (dateAll != null) {
            missingId = 2131361886
            val dateToday = ViewBindings.findChildViewById<TextView>(rootView, 2131361886)
            if (dateToday != null) {
                missingId = 2131361939
                val summaryCard = ViewBindings.findChildViewById<CardView>(rootView, 2131361939)
                if (summaryCard != null) {
                    missingId = 2131362032
                    val divider = ViewBindings.findChildViewById<View>(rootView, 2131362032)
                    if (divider != null) {
                        missingId = 2131362036
                        val dateWeek = ViewBindings.findChildViewById<TextView>(rootView, 2131362036)
                        if (dateWeek != null) {
                            missingId = 2131362130
                            val dateMonth = ViewBindings.findChildViewById<TextView>(rootView, 2131362130)
                            if (dateMonth != null) {
                                missingId = 2131362145
                                val dateYear = ViewBindings.findChildViewById<TextView>(rootView, 2131362145)
                                if (dateYear != null) {
                                    missingId = 2131362154
                                    val dateScroll = ViewBindings.findChildViewById<HorizontalScrollView>(rootView, 2131362154)
                                    if (dateScroll != null) {
                                        missingId = 2131362160
                                        val typeScroll = ViewBindings.findChildViewById<HorizontalScrollView>(rootView, 2131362160)
                                        if (typeScroll != null) {
                                            missingId = 2131362169
                                            val header = ViewBindings.findChildViewById<View>(rootView, 2131362169)
                                            if (header != null) {
                                                // The header is wrapped in its own binding as soon
                                                // as it is found, and its inner views are resolved
                                                // there rather than here.
                                                val headerBinding = HeaderBarBinding.bind(header)
                                                missingId = 2131362203
                                                val typeAll = ViewBindings.findChildViewById<TextView>(rootView, 2131362203)
                                                if (typeAll != null) {
                                                    missingId = 2131362204
                                                    val typeCushion = ViewBindings.findChildViewById<TextView>(rootView, 2131362204)
                                                    if (typeCushion != null) {
                                                        missingId = 2131362227
                                                        val dateTabs = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362227)
                                                        if (dateTabs != null) {
                                                            missingId = 2131362242
                                                            val typeTabs = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362242)
                                                            if (typeTabs != null) {
                                                                missingId = 2131362249
                                                                val typeWindow = ViewBindings.findChildViewById<TextView>(rootView, 2131362249)
                                                                if (typeWindow != null) {
                                                                    missingId = 2131362281
                                                                    val typeCarpet = ViewBindings.findChildViewById<TextView>(rootView, 2131362281)
                                                                    if (typeCarpet != null) {
                                                                        missingId = 2131362370
                                                                        val typeDoor = ViewBindings.findChildViewById<TextView>(rootView, 2131362370)
                                                                        if (typeDoor != null) {
                                                                            missingId = 2131362373
                                                                            val loadingContainer = ViewBindings.findChildViewById<View>(rootView, 2131362373)
                                                                            if (loadingContainer != null) {
                                                                                missingId = 2131362380
                                                                                val typeBorder = ViewBindings.findChildViewById<TextView>(rootView, 2131362380)
                                                                                if (typeBorder != null) {
                                                                                    missingId = 2131362392
                                                                                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(rootView, 2131362392)
                                                                                    if (progressBar != null) {
                                                                                        missingId = 2131362438
                                                                                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362438)
                                                                                        if (recyclerView != null) {
                                                                                            missingId = 2131362678
                                                                                            val totalQuantity = ViewBindings.findChildViewById<TextView>(rootView, 2131362678)
                                                                                            if (totalQuantity != null) {
                                                                                                missingId = 2131362679
                                                                                                val totalCost = ViewBindings.findChildViewById<TextView>(rootView, 2131362679)
                                                                                                if (totalCost != null) {
                                                                                                    // The root must be a ConstraintLayout or this cast
                                                                                                    // throws ClassCastException; binding is assigned
                                                                                                    // only here, after all lookups have passed.
                                                                                                    binding = InventoryBinding(rootView as ConstraintLayout, dateAll, dateToday, dateWeek, dateMonth, dateYear, headerBinding, typeAll, typeCushion, typeWindow, typeCarpet, typeDoor, loadingContainer, typeBorder, progressBar, recyclerView, totalQuantity, totalCost)
                                                                                                    // The success path returns here, so the throw below
                                                                                                    // is reached only after a failed lookup.
                                                                                                    return rootView
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its package:type/name form, so the message names
        // the layout entry instead of a raw number.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is already set, because onViewCreated is called only after onCreateView has
        // returned a view.
        rvInventory = binding.rvInventory

        val header = binding.header

        val backButtonView = header.backButton
        // The header layout is shared, so this screen sets its own title text at runtime.
        header.titleText.text = getString(R.string.inventory_title)

        // Ref.BooleanRef is a mutable boolean holder passed by reference to
        // TouchHighlightListener; nothing else in this method keeps it.
        val touchState = kotlin.jvm.internal.Ref.BooleanRef()
        backButtonView.setOnTouchListener(TouchHighlightListener(touchState, backButtonView, 0))
        // The back button has both a touch and a click listener; the click is dispatched only when
        // the touch listener's onTouch returns false.
        backButtonView.setOnClickListener(ClickHandler(this,2))

        // The adapter starts with an empty mutable list, so the list shows no rows at first.
        adapter = SearchResultAdapter(requireContext(), mutableListOf()).also {
            rvInventory.adapter = it
        }

        // Vertical and not reversed, so item 0 sits at the top.
        rvInventory.layoutManager =
           LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        adapter.listener = FragmentRef(this,15)

        // ── Date / type tabs ────────────────────────────────────────────────
        val dateSelected = 0
        // mapOf keeps insertion order, so tabs are visited from dateAll to dateYear with indices 0
        // to 4; tapping dateMonth, for example, gives its listener index 3.
        val dateTabs = mapOf(
            binding.dateAll to dateSelected,
            binding.dateToday to 1,
            binding.dateWeek to 2,
            binding.dateMonth to 3,
            binding.dateYear to 4
        )

        // The all tab of both groups maps to 0, the same value selectedDate and selectedCategory
        // start with.
        val categorySelected = 0
        // Indices run 0 to 5 in declaration order, from typeAll to typeBorder; keys are view
        // instances, so each tab appears once.
        val typeTabs = mapOf(
            binding.typeAll to categorySelected,
            binding.typeCushion to 1,
            binding.typeWindow to 2,
            binding.typeCarpet to 3,
            binding.typeDoor to 4,
            binding.typeBorder to 5
        )

        // Each listener gets the whole map along with its own tab, so it can act on every tab in
        // the group. The trailing 0 or 1 tells the shared listener class whether it serves the
        // date group or the type group.
        for ((tab, index) in dateTabs) {
            // A new listener per tab; all five share the same dateTabs map instance.
            tab.setOnClickListener(FilterClickListener2(this, index, dateTabs, tab,0))
        }

        for ((tab, index) in typeTabs) {
            // Built the same way as the date listeners, with the six-entry typeTabs map and group
            // flag 1.
            tab.setOnClickListener(FilterClickListener2(this, index, typeTabs, tab,1))
        }

        // ── Initial data load ─────────────────────────────────────────────────
        loadInventory()
    }
}
