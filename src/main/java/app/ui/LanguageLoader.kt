/*
 * Reads the stored default language from dataStore and sets it on the SplashActivity; when nothing
 * is stored, language keeps its current value.
 */
package app.ui

import app.preferences.PreferenceKeys
import com.main.rifaadmin.SplashActivity

suspend fun SplashActivity.loadLanguage() {
    val storedLanguage = dataStore.getString(PreferenceKeys.defaultLanguageKey, false)
    if (storedLanguage != null) language = storedLanguage
}
