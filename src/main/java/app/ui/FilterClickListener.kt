package app.ui

import android.view.View
import android.widget.TextView

/**
 * Stores the tapped filter value on the fragment, updates the filter labels
 * and reloads the results. Mode 0 sets the limit, any other mode the type.
 */
class FilterClickListener(
    private val owner: SearchFragment2,
    private val value: Int,
    private val filterMap: Map<*, *>,
    private val label: TextView,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Stored before fetchResults, so the refetch uses the new limit.
                owner.selectedLimit = value
                SearchFragment2.tintSelected(filterMap.keys, label)
                owner.fetchResults()
            }
            else -> {
                // Stored before fetchResults, so the refetch uses the new type.
                owner.selectedType = value
                SearchFragment2.tintSelected(filterMap.keys, label)
                owner.fetchResults()
            }
        }
    }
}
