package app.ui

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener(val target: Any, val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, rowId: Long) {
        // Kind 0 refreshes recent activities on every selection. Any other kind ignores the
        // selection.
        when (kind) {
            0 -> {
                target as DashboardFragment
                target.refreshRecentActivities()
            }

            else -> {
                if (position == AdapterView.INVALID_POSITION) return
            }
        }
    }

    /**
     * Clearing the selection does nothing for either kind.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (kind) {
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
