/*
 * Gives every Context one shared preferences DataStore, stored under the name app_preferences,
 * through the preferencesDataStore property delegate.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

object DataStoreProvider {
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
        name = "app_preferences"
    )
}
