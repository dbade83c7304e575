/*
 * Fetches the user list and, on success, fills the fragment's adapter and shows the list. On
 * failure it passes the error to the handler with a callback that shows the retry button. The wait
 * indicator is hidden in both cases.
 */
package app.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.flatbed.UserApi
import com.main.rifaadmin.data.NetworkResult
import errorhandling.ErrorHandler

class UsersLoader(val fragment: UsersFragment) {
    suspend fun load() {
        when (val result = UserApi.getUsers()) {
            is NetworkResult.Success -> {
                val list = result.data
                println("Flatbed users list $list")
                // Clearing before adding replaces the list on each reload instead of appending
                // duplicates.
                fragment.adapter.users.clear()
                fragment.adapter.users.addAll(list)
                fragment.adapter.notifyDataSetChanged()
                fragment.rvUsers.visibility = View.VISIBLE
            }

            is NetworkResult.Failure -> {
                errorhandling.handleError(
                    fragment.requireContext(), fragment.lifecycleScope, result.exception
                ) {
                    fragment.binding.retry.visibility = View.VISIBLE
                }
            }
        }

        fragment.binding.llWait.visibility = View.GONE
    }
}
