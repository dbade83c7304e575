/*
 * Loads the bills for the fragment's current period, fills in the count and the paid total, and
 * updates the list adapter in place with a diff. A failed load goes to the shared error handler,
 * with this same function as its retry.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import app.adapter.BillExpenseDiffCallback
import app.flatbed.FlatbedClient
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.NetworkResult

suspend fun BillsFragment.fetchBills() {
    binding.loadingContainer.visibility = View.VISIBLE
    binding.loadingBar.visibility = View.VISIBLE
    // Both indexes go to the request exactly as stored from the period options.
    val result = FlatbedClient.getBillsList(periodFrom, periodTo)
    when (result) {
        is NetworkResult.Failure -> {
            binding.loadingContainer.visibility = View.GONE
            binding.loadingBar.visibility = View.GONE
            // The retry lambda calls fetchBills again, repeating the whole load with the period
            // values current at retry time.
            errorhandling.handleError(requireContext(), lifecycleScope, result.exception) { fetchBills() }
        }

        is NetworkResult.Success<List<Bill>> -> {
            val bills = result.data
            val count = bills.size
            var totalAmount = 0
            // A null paid counts as 0. For example, paid 100, null and 50 gives 150.
            bills.forEach {
                totalAmount += it.paid ?: 0
            }
            // count is the number of bills returned. totalAmount sums only paid, not price.
            binding.billCount.text = count.toString()
            binding.totalAmount.text = getString(R.string.bill_total_amount_spent, totalAmount.toString())
            val oldItems = adapter.items
            // The diff is calculated before oldItems is cleared. oldItems is the adapter's own
            // list, so clearing it first would diff against an empty list.
            val diffCallback = BillExpenseDiffCallback(oldItems, bills, 0)
            // Calculate the difference
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // Update your adapter's list and notify only the changes
            oldItems.clear()
            oldItems.addAll(bills)
            // Hands the computed moves, inserts and removals to the adapter, so only changed rows
            // are rebound instead of the whole list.
            diffResult.dispatchUpdatesTo(adapter)
            binding.loadingContainer.visibility = View.GONE
            binding.loadingBar.visibility = View.GONE
        }
    }
}
