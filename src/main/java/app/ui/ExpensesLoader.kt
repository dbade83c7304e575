/*
 * Fetches the expenses for the fragment's current date and category codes, then updates the list,
 * the count and the total in place.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import app.adapter.BillExpenseDiffCallback
import app.flatbed.FlatbedClient
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.R

suspend fun ExpensesFragment.loadExpenses() {
    // The progress bar and overlay stay shown for the whole request and are hidden after either
    // outcome.
    binding.progressBar.visibility = View.VISIBLE
    binding.loadingOverlay.visibility = View.VISIBLE
    // Both filter codes are read when the request starts; a chip tap during the request launches a
    // separate load.
    when (val result = FlatbedClient.getExpensesList(selectedDate, selectedCategory)) {
        is NetworkResult.Success -> {
            val items = result.data
            // Diffed against the old items before they are replaced; after the clear there would
            // be nothing to compare against.
            val diff = BillExpenseDiffCallback(adapter.items, items)
            val diffResult = DiffUtil.calculateDiff(diff)
            adapter.items.clear()
            adapter.items.addAll(items)
            diffResult.dispatchUpdatesTo(adapter)
            binding.tvExpenseCount.text = items.size.toString()
            // The total is the sum of each item's amount. For example, amounts 120, 30 and 50 give
            // 200, which is passed as text into the expenses_total string.
            binding.tvTotalAmount.text = getString(R.string.expenses_total, items.sumOf { it.amount }.toString())
        }
        is NetworkResult.Failure -> {}
    }
    binding.progressBar.visibility = View.GONE
    binding.loadingOverlay.visibility = View.GONE
}
