/*
 * Loads the products for the inventory screen's selected date and category, showing the loading
 * views during the request. On success it replaces the adapter's list and recomputes the quantity
 * and cost totals from the same response. It reads the filters, adapter and views straight from
 * the fragment, so it has to run on the main thread while that fragment's views exist.
 */
package app.ui

import android.view.View
import app.flatbed.ProductApi
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.SearchResult

suspend fun loadResults(fragment: InventoryFragment) {
    val binding = fragment.binding

    // Show loading
    binding.progressBar.visibility = View.VISIBLE
    // Both result branches hide the loading views again.
    binding.loadingContainer.visibility = View.VISIBLE

    // Fetch data based on filter
    when (
        val result = ProductApi.instance.getProductsList(
            fragment.selectedDate,
            fragment.selectedCategory,
        )
    ) {

        is NetworkResult.Success -> {
            // The same list feeds the adapter and both totals, so the totals always describe
            // exactly the rows shown.
            val results = result.data

            fragment.adapter.apply {
                // Clearing before adding replaces the previous results instead of appending to
                // them.
                searchResults.clear()
                searchResults.addAll(results)
                // The whole list is redrawn because its contents were replaced rather than edited
                // item by item.
                notifyDataSetChanged()
            }

            // Only ProductItem entries count toward the total; every other result adds 0.
            val totalQuantity: Int = results.fold(0) { acc, src ->
                when (src) {
                    is SearchResult.ProductItem -> acc + src.product.quantityInCm
                    else -> acc + 0 // Default quantity for other types
                }
            }

            // Each item is cut to Int before summing. For example, 12.5 per metre × 150 cm is 12.5
            // × 1.5 = 18.75, which adds 18. A null cost adds 0.
            val totalCost: Int = results.fold(0) { acc, src ->
                when (src) {
                    is SearchResult.ProductItem -> acc + (
                            src.product.costPerMetre?.toDouble()?.times(
                                src.product.quantityInCm / 100.0
                            ) ?: 0
                            ).toInt()

                    else -> acc + 0
                }
            }

            // totalQuantity is in centimetres and is shown in metres as a Double string, e.g. 250
            // becomes "2.5" and 300 becomes "3.0".
            binding.totalQuantityText.text = fragment.getString(R.string.search_quantity, (totalQuantity / 100.0).toString())

            // totalCost is already an Int, so it shows with no decimals.
            binding.totalCostText.text =
                fragment.getString(R.string.total, totalCost.toString())

            // Hide loading indicators
            binding.progressBar.visibility = View.GONE
            binding.loadingContainer.visibility = View.GONE
        }

        is NetworkResult.Failure -> {
            // Hide loading indicators
            binding.progressBar.visibility = View.GONE
            // On failure the previous list and totals stay on screen.
            binding.loadingContainer.visibility = View.GONE
        }
    }
}
