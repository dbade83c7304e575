/*
 * Fetches recent activities for the given date and, on success, replaces the dashboard adapter's
 * list with them. A failed fetch leaves the shown list as it was.
 */
package app.ui

import app.flatbed.FlatbedClient
import com.main.rifaadmin.data.NetworkResult

class ActivitiesLoader(val date: Int, val dashboard: DashboardFragment) {
    suspend fun load() {

        when (val result = FlatbedClient.getRecentActivities(date)) {
            is NetworkResult.Success -> {
                val activities = result.data
                dashboard.recentActivitiesAdapter.activities.clear()
                dashboard.recentActivitiesAdapter.activities.addAll(activities)
                // A full redraw is needed because the whole list was swapped rather than edited.
                dashboard.recentActivitiesAdapter.notifyDataSetChanged()
            }

            is NetworkResult.Failure -> {
            }
        }
    }
}
