package app.ui

import android.view.View
import android.widget.TextView

class FilterClickListener2(
    private val fragment: InventoryFragment,
    private val value: Int,
    private val map: Map<TextView, Int>,
    private val view: TextView,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Mode 0 sets the type filter and any other mode sets the limit filter. Both retint map's
        // keys, mark view as selected, and refetch.
        when (mode) {
            0 -> {
                fragment.selectedType = value
                SearchFragment.tintSelected(map.keys, view)
                fragment.fetchResults()
            }
            else -> {
                fragment.selectedLimit = value
                SearchFragment.tintSelected(map.keys, view)
                fragment.fetchResults()
            }
        }
    }
}
