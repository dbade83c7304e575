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
        // Mode 0 sets the date filter and any other mode sets the category filter. Both retint map's
        // keys, mark view as selected, and refetch.
        when (mode) {
            0 -> {
                fragment.selectedDate = value
                InventoryFragment.highlightSelected(map.keys, view)
                fragment.loadInventory()
            }
            else -> {
                fragment.selectedCategory = value
                InventoryFragment.highlightSelected(map.keys, view)
                fragment.loadInventory()
            }
        }
    }
}
