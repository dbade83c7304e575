/*
 * Lets SplashActivity continue startup with a known language, suspending until the session check
 * returns.
 */
package app.ui

import com.main.rifaadmin.SplashActivity

suspend fun SplashActivity.resumeSession(defaultLanguageValue: String) {
    // This only delegates to checkSession with the stored language value.
    checkSession(defaultLanguageValue)
}
