/*
 * Decides, behind a splash layout, whether the app opens the login screen or the main screen.
 * attachBaseContext applies the saved language before onCreate runs, and onCreate then starts the
 * start-up checks. resolveStartScreen reads both stored tokens. Missing tokens lead to login, and
 * a valid access token leads to main. An expired access token goes to checkSession, which
 * refreshes it over the network, stores the new tokens and profile, and navigates on its own.
 * TokenHolder keeps the access token in memory next to the stored copy in dataStore.
 */
package com.main.rifaadmin

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.databinding.ActivitySplashBinding
import io.ktor.http.HttpStatusCode
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.container.AppContainer
import app.common.BillPrinter.isTokenExpired
import app.common.RemoteConfigUrls
import app.common.SharedHolder
import app.errors.HttpStatusException
import app.flatbed.FlatbedClient
import app.network.TokenHolder
import app.ui.runStartupChecks
import app.ui.loadLanguage
import errorhandling.handleError
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository

class SplashActivity : AppCompatActivity()
{
    /**
     * Resolved when the activity object is built, so a missing AppContainer.preferences throws
     * before any lifecycle callback runs.
     */
    val dataStore: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
    /**
     * Read by attachBaseContext to build the Locale; stays "en" unless loadLanguage changes it
     * before that read.
     */
    var language:String = "en"
    val configManager: RemoteConfigUrls = SharedHolder.instance
        ?: throw IllegalStateException("ConfigManager not initialized. Call Utils.setConfigManager first.")

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Runs in lifecycleScope, so the start-up checks are cancelled if the activity is destroyed.
        lifecycleScope.launch { runStartupChecks() }
    }

    override fun attachBaseContext(newBase: Context)
    {
        // attachBaseContext is not a suspend function and runs before onCreate, so runBlocking
        // waits on the calling thread until the language is loaded.
        runBlocking { loadLanguage() }

        val locale = Locale(language)
        Locale.setDefault(locale)

        val res = newBase.resources
        val config = res.configuration
        // Setting both the locale and the layout direction makes strings and right-to-left layouts
        // follow the chosen language.
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(ContextWrapper(context))
    }

    /**
     * With mandatory true there is no cancel button and the dialog cannot be dismissed, so OK is
     * the only exit; OK opens url in a viewer and passes true to callback, while cancel passes
     * false.
     */
    fun showUpdateDialog(activity: SplashActivity, title: String, message: String, url: String, mandatory: Boolean, callback: (Boolean) -> Unit)
    {
        MaterialAlertDialogBuilder(activity).apply {
            setTitle(title)
            setMessage(message)
            setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                callback(true)
            }
            setCancelable(false)
            if (!mandatory) setNegativeButton(activity.getString(R.string.cancel)) { _, _ -> callback(false) }
        }.show()
    }

    suspend fun resolveStartScreen(activity: SplashActivity) {
        val token = activity.dataStore.getString(PreferenceKeys.accessTokenKey, true)
        val refreshToken = activity.dataStore.getString(PreferenceKeys.refreshTokenKey, true)

        // An empty string counts the same as a null one, so either token being blank sends the
        // user to login.
        if (token.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
        // If either token is missing -> User must login
            val intent = Intent(activity, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK, plus finishAffinity, leaves login as the only screen, so
            // back cannot return to the splash.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finishAffinity()
            return
        }
      // You have tokens store the access token in memory

        TokenHolder.accessToken = token
        if (isTokenExpired(token)) {
            // The refresh does its own navigation
            activity.checkSession(refreshToken)
            // Returning here means only one screen is started on this path, by checkSession.
            return
        }

        // If we get here, the access token is still valid. Go to Main.
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }

    suspend fun SplashActivity.checkSession(refreshToken: String) {
        // Attempt to refresh
        val response = FlatbedClient.refreshToken(refreshToken)

        when (response) {
            is NetworkResult.Success -> {
                val result = response.data

                // 1. Save New Tokens to Memory & Disk
                TokenHolder.accessToken = result.accessToken
                // Both tokens are written with the same trailing true flag used when
                // resolveStartScreen reads them.
                dataStore.putValue(PreferenceKeys.accessTokenKey, result.accessToken, true)
                dataStore.putValue(PreferenceKeys.refreshTokenKey, result.refreshToken, true)

            // 2. Save Profile Info
            dataStore.setFullName(result.fullName)
                dataStore.setLevel(result.level)

            // Without an image URL the image is cleared instead of keeping an old value.
            if (result.imageUrl != null) {
                dataStore.setProfileImage(result.imageUrl)
            } else {
                dataStore.clearProfileImage()
            }
                // 3. Go to Main
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }

            is NetworkResult.Failure -> {
              // REFRESH FAILED: The Refresh Token is likely expired or invalid.
            if (response.exception is HttpStatusException && response.exception.statusCode == HttpStatusCode.Unauthorized) {
                dataStore.clearAll()
                val intent = Intent(this, LoginActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finishAffinity()
                return
            }

                // 4. Report the error, with a retry of the refresh
                handleError(this, lifecycleScope, response.exception) {
                    // The retry runs the whole refresh again with the same refresh token, so each
                    // new failure is handled the same way.
                    checkSession(refreshToken)
                }
            }
        }
    }
}
