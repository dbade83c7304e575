/*
 * Shows the expense list with two independent filters. A row of date chips sets selectedDate and a
 * row of category chips sets selectedCategory, and any tap re-runs loadExpenses with both values.
 * The view is inflated and bound once in onCreateView; onViewCreated then wires the header, the
 * adapter and the chips, and starts the first load. loadExpenses reads binding, adapter and both
 * filter fields from this fragment, so all of them must be set before fetchResults is first
 * called.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.RecordAdapter
import app.common.TouchHighlightListener
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ExpensesFragment : Fragment() {

    lateinit var binding: ExpensesListBinding

    /**
     * Sent unchanged to getExpensesList together with selectedCategory; only the chip handlers
     * change it.
     */
    var selectedDate = 0  // All by default
    var selectedCategory = 0  // All by default

    lateinit var rvExpenses: RecyclerView

    /**
     * Created in onViewCreated with kind 1; loadExpenses replaces its items in place.
     */
    lateinit var adapter: RecordAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.expenses, container, false)
        // bind throws if any expected view is missing from the inflated layout, so a layout change
        // fails here rather than later.
        binding = ExpensesListBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is only assigned in onCreateView, so it must not be read before this point.
        rvExpenses = binding.recyclerView

        /*
        * ======================
        *      Back Button
        * ======================
        */
        val backButton =
            binding.header.button

        binding.header.title.text = getString(R.string.add_order)

        backButton.setOnTouchListener(TouchHighlightListener(
            selectedButton = Ref.ObjectRef<View>(),
            button = backButton,
            variant = 0
        ))

        // The header button is the screen's back button (ClickHandler kind 1 pops the back stack).
        backButton.setOnClickListener(ClickHandler(this, 1))

        // Handed to the adapter as its initial items; loadExpenses later clears and refills
        // adapter.items in place.
        val expenseList = ArrayList<Any>()

        val context = this.requireContext()

        adapter = RecordAdapter(1)

        adapter.apply {
            // The list starts empty; rows appear only after the first successful fetch.
            items = expenseList
            this.context = context
        }

        rvExpenses.adapter = adapter
        // The RecyclerView lays out no rows without a layout manager; this one stacks them
        // vertically.
        rvExpenses.layoutManager = LinearLayoutManager(requireContext())

        /*
         * ======================
         *      Date
         * ======================
         */

        val dateChips = linkedMapOf(
            binding.allTotal to 0,
            binding.todayTotal to 1,
            binding.weekTotal to 2,
            binding.monthTotal to 3,
            binding.yearTotal to 4,
        )

        // Each chip writes its fixed code (0–4) into selectedDate, then refetches using both the
        // current date and the current category.
        for ((chip, value) in dateChips) {
            // Every tap refetches, even on the chip that is already selected.
            chip.setOnClickListener {
                selectedDate = value
                // Only this row is retinted; the category row keeps its highlight.
                tintSelected(dateChips.keys, chip)
                fetchResults()
            }
        }

        /*
        * ======================
        *      Expense Category
        * ======================
        */
        val categoryChips = linkedMapOf(
            binding.allCount to 0,
            binding.todayCount to 1,
            binding.weekCount to 2,
            binding.monthCount to 3,
            binding.yearCount to 4,
            binding.pendingCount to 5,
            binding.paidCount to 6,
            binding.overdueCount to 7,
            binding.dueCount to 8,
        )

        // Codes 0–8 go into selectedCategory. selectedDate keeps its last value, so the two filters
        // combine.
        for ((chip, value) in categoryChips) {
            chip.setOnClickListener {
                // For example, tapping the category chip mapped to 5 after the date chip mapped to
                // 1 loads with selectedDate 1 and selectedCategory 5.
                selectedCategory = value
                tintSelected(categoryChips.keys, chip)
                fetchResults()
            }
        }

        // The first load uses the defaults, 0 and 0, before any chip is tapped.
        fetchResults()
    }

    /*
              * ======================
              *      Expense List
              * ======================
              */
    fun fetchResults() {
        // lifecycleScope cancels the load when the fragment is destroyed.
        lifecycleScope.launch {
            // Runs on the lifecycle scope's main dispatcher, so loadExpenses can touch views
            // directly. Each call starts a separate coroutine.
            loadExpenses()
        }
    }

    companion object {
        /**
         * JvmStatic exposes tintSelected to Java callers as a static method on ExpensesFragment.
         */
        @JvmStatic
        fun tintSelected(selections: Set<View>, selectedView: View) {
            // Works for any set of views, so both chip rows share it; views outside the set are
            // left as they are.
            for (selection in selections) {
                // Views are compared by reference. Exactly one chip, the tapped one, loses its
                // tint; if the view is not in the set, every chip gets the unselected colour.
                if (selection == selectedView) {
                    // Remove the tint to apply the selected state drawable
                    selection.backgroundTintList = null
                } else {
                    // Apply the unselected background color
                    selection.backgroundTintList =
                        ContextCompat.getColorStateList(
                            selection.context,
                            R.color.others
                        )
                }
            }
        }
    }
}
