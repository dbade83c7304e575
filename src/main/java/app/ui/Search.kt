/*
 * Runs one product search for the search screen, locking the text field and button while
 * FlatbedClient fetches. A hit replaces the shown results, storing them both in the fragment's
 * searchResults and, as a separate list, in the adapter. A failure opens TryAgainActivity with an
 * error message instead.
 */
package app.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.flatbed.FlatbedClient
import com.main.rifaadmin.R
import com.main.rifaadmin.TryAgainActivity
import com.main.rifaadmin.data.NetworkResult

suspend fun runSearch(query: String?, fragment: SearchFragment) {
    // A null or empty query returns before the UI is touched, so the controls keep their current
    // state.
    if (query.isNullOrEmpty()) return

    try {
        // Inputs stay disabled while the request runs; finally re-enables them on success, failure
        // or cancellation.
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.etSearch.isEnabled = false
        fragment.searchBtn.isEnabled = false

        when (val result = FlatbedClient.searchResults(query)) {
            is NetworkResult.Success -> {
                // toMutableList builds a new list, so the fragment never holds result.data itself.
                val results = result.data.toMutableList()
                // An empty result still replaces the adapter contents below, so earlier results
                // are cleared.
                if (results.isEmpty()) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.tst_eempty), Toast.LENGTH_SHORT).show()
                }
                // The adapter's list is filled by copying these entries in, so later changes to
                // the fragment's list do not reach the adapter's, or the other way round.
                fragment.searchResults = results
                val adapter = fragment.adapter
                adapter.searchResults.clear()
                adapter.searchResults.addAll(results)
                adapter.notifyDataSetChanged()
            }
            is NetworkResult.Failure -> {
                val msg = fragment.getString(R.string.tst_eerror)
                val ctx = fragment.requireContext()
                // On failure the current list is left unchanged and TryAgainActivity receives the
                // message under "error_message".
                val intent = Intent(ctx, TryAgainActivity::class.java)
                intent.putExtra("error_message", msg)
                ctx.startActivity(intent)
            }
        }
    } finally {
        fragment.binding.progressBar.visibility = View.GONE
        fragment.etSearch.isEnabled = true
        fragment.searchBtn.isEnabled = true
    }
}
