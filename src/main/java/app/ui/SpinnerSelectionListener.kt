package app.ui

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener(val target: Any, val id: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, rowId: Long) {
        // Id 0 refreshes recent activities on every selection. Any other id expects the target to
        // be ListPopupWindow.
        when (id) {
            0 -> {
                target as DashboardFragment
                target.refreshRecentActivities()
            }

            else -> {
                // Show the list selection again once a valid item is selected
                if (position == AdapterView.INVALID_POSITION) return
            }
        }
    }

    /**
     * Clearing the selection does nothing for either id.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {
        when (id) {
            0 -> {

            }

            else -> {

            }
        }
    }

    private fun ignoreParentAttach(parent: AdapterView<*>) {
    }

    private fun ignoreParentDetach(parent: AdapterView<*>) {
    }
}
