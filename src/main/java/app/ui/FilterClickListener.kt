package app.ui

import android.view.View
import android.widget.TextView

/**
 * Stores the tapped filter value on the fragment, updates the filter labels
 * and reloads the results. Mode 0 sets the category, any other mode the date.
 */
class FilterClickListener(
    private val owner: ExpensesFragment,
    private val value: Int,
    private val filterMap: Map<TextView, Int>,
    private val label: TextView,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Stored before fetchResults, so the refetch uses the new category.
                owner.selectedCategory = value
                ExpensesFragment.tintSelected(filterMap.keys, label)
                owner.fetchResults()
            }
            else -> {
                // Stored before fetchResults, so the refetch uses the new date.
                owner.selectedDate = value
                ExpensesFragment.tintSelected(filterMap.keys, label)
                owner.fetchResults()
            }
        }
    }
}
