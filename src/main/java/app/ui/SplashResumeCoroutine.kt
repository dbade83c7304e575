package app.ui

import com.main.rifaadmin.SplashActivity

suspend fun SplashActivity.SplashResumeCoroutine(defaultLanguageValue: String) {
    // This only delegates to checkSession with the stored language value.
    checkSession(defaultLanguageValue)
}
