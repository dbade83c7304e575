/*
 * Fetches dashboard data and hands it to the fragment's view model on success. On failure nothing
 * is set, so the earlier data stays.
 */
package app.ui

import app.flatbed.FlatbedClient
import com.main.rifaadmin.data.NetworkResult

class DashboardLoader(val dashboard: DashboardFragment) {
    suspend fun load() {

        when (val result = FlatbedClient.getDashboardData()) {

            is NetworkResult.Success -> {
                val data = result.data
                dashboard.viewModel.setDashboardData(data)
            }

            is NetworkResult.Failure -> {
            }
        }
    }
}
