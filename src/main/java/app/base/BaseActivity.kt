package app.base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import app.container.AppContainer
import app.preferences.PreferenceKeys
import java.util.Locale
import kotlinx.coroutines.runBlocking

/**
 * Shows the activity in the stored language, right-to-left for fa and ps, as SplashActivity does.
 */
open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        val language = runBlocking {
            AppContainer.preferences?.getString(PreferenceKeys.defaultLanguageKey, false)
        } ?: "en"
        val locale = Locale(language)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }
}
