/*
 * Base activity that swaps its context for one configured with the stored language's locale and
 * layout direction, yet answers print-service requests from the original activity context.
 */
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
    /** The context Android made for this activity; the print service must come from it (see getSystemService). */
    private var activityContext: Context? = null

    /** PrintManager prints only from an activity: the language context below is not one, so it is fetched from the activity's own. */
    override fun getSystemService(name: String): Any? =
        if (name == Context.PRINT_SERVICE && activityContext != null) activityContext!!.getSystemService(name) else super.getSystemService(name)

    override fun attachBaseContext(newBase: Context) {
        activityContext = newBase
        // attachBaseContext must return with the final context, so the preference read blocks the
        // main thread until it completes.
        val language = runBlocking {
            AppContainer.preferences?.getString(PreferenceKeys.defaultLanguageKey, false)
        } ?: "en"
        val locale = Locale(language)
        // The copy keeps every other setting of the incoming configuration unchanged.
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }
}
