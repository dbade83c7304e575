package app.language

import android.app.Activity
import android.content.Intent
import app.network.TokenHolder
import com.main.rifaadmin.LoginActivity

// Clears the stored session and restarts the app at the login screen.
suspend fun logoutTask(it: LanguageSettingsFragment) {
    // The session is cleared before the restart, so the login screen opens with no stored token.
    it.preferences.clearAll()
    TokenHolder.accessToken = null
    val context = it.requireContext()
    val intent = Intent(context, LoginActivity::class.java).apply {
        // Clearing the task means Back cannot return to the screens left behind.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
    context.startActivity(intent)
    (context as? Activity)?.finishAffinity()
}
