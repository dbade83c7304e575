/*
 * Handles a click on one period option: it stores the option's index as the fragment's from or to
 * period, re-highlights the option's row and reloads the bills.
 */
package app.ui

import android.view.View
import android.widget.TextView

class PeriodClickListener(private val fragment:BillsFragment, private val index: Int, private val items: Map<TextView, Int>, private val view:TextView,private val target:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Target 0 sets periodFrom and any other value sets periodTo; the stored view is
        // highlighted, not the click argument.
        when (target) {
            0->{
                fragment.periodFrom = index
                BillsFragment.highlightSelected(items.keys,this.view)
                fragment.loadBills()
            }
            else->{
                fragment.periodTo = index
                BillsFragment.highlightSelected(items.keys,this.view)
                fragment.loadBills()
            }
        }
    }
}
