/*
 * Reads the stored username from dataStore into activity.username. It throws IllegalStateException
 * when no value is stored.
 */
package app.add.ui

import app.preferences.PreferenceKeys
import com.main.rifaadmin.add.AddBillActivity

suspend fun loadUsername(activity: AddBillActivity) {
    // Load the stored username
    activity.username = activity.dataStore.getString(
        PreferenceKeys.usernameKey,
        false
    ) ?: throw IllegalStateException("username missing")
}
