package app.ui

import android.view.View
import app.flatbed.ProductApi
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.SearchResult
import kotlinx.coroutines.CoroutineScope

/** The inventory screen's load as a launch block (InventoryFragment.loadInventory). */
fun LoadResultsCoroutine(outer: InventoryFragment): suspend CoroutineScope.() -> Unit = { loadResults(outer) }

/** ProductApi is an object; `.instance` is the object itself. */
val ProductApi.instance: ProductApi get() = this

/** The inventory's date tab (selectedFilter) and category tab (selectedSort) under the loader's names. */
var InventoryFragment.selectedType: Int
    get() = selectedFilter
    set(value) { selectedFilter = value }
var InventoryFragment.selectedLimit: Int
    get() = selectedSort
    set(value) { selectedSort = value }

/** Reloads the inventory with the current tabs (FilterClickListener2). */
fun InventoryFragment.fetchResults() = loadInventory()

suspend fun loadResults(outer: InventoryFragment) {
    val binding = outer.binding

    // Show loading
    binding.progressBar.visibility = View.VISIBLE
    // Both result branches hide the loading views again.
    binding.loadingContainer.visibility = View.VISIBLE

    // Fetch data based on filter
    when (
        val result = ProductApi.instance.getProductsList(
            outer.selectedType,
            outer.selectedLimit,
        )
    ) {

        is NetworkResult.Success -> {
            val list = result.data
            val tracks = list

            outer.adapter.apply {
                // Clearing before adding replaces the previous results instead of appending to
                // them.
                searchResults.clear()
                searchResults.addAll(tracks)
                notifyDataSetChanged()
            }

            // Only ProductItem entries count toward the total; every other result adds 0.
            val totalQuantity: Int = tracks.fold(0) { acc, src ->
                when (src) {
                    is SearchResult.ProductItem -> acc + src.product.quantityInCm
                    else -> acc + 0 // Default quantity for other types
                }
            }

            // Each item is cut to Int before summing. For example, 12.5 per metre × 150 cm is 12.5
            // × 1.5 = 18.75, which adds 18. A null cost adds 0.
            val totalCost: Int = tracks.fold(0) { acc, src ->
                when (src) {
                    is SearchResult.ProductItem -> acc + (
                            src.product.costPerMetre?.toDouble()?.times(
                                src.product.quantityInCm / 100.0
                            ) ?: 0
                            ).toInt()

                    else -> acc + 0
                }
            }

            binding.totalQuantityText.text = outer.getString(R.string.search_quantity, (totalQuantity / 100.0).toString())

            binding.totalCostText.text =
                outer.getString(R.string.total, totalCost.toString())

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
