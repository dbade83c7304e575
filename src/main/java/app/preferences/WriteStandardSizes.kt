package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The edit block of SetStringAction as a Kotlin suspend function, for DataStore.edit callers:
 * writes the given JSON under standardSizesKey.
 */
fun writeStandardSizes(standardSizes: String): suspend (MutablePreferences) -> Unit = {
    it[PreferenceKeys.standardSizesKey] = standardSizes
}
