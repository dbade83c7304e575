/*
 * Drives the admin login screen. It checks the inflated layout for its required views, then wires
 * a help menu and a login button. A tap with a non-blank username and password starts a coroutine
 * running login. On success, login stores the tokens, username and profile, then opens
 * MainActivity and finishes. On failure it shows a dialog chosen by the error type. The progress
 * bar and the button are reset in every case.
 */
package com.main.rifaadmin

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.flatbed.FlatbedClient
import app.container.AppContainer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.main.rifaadmin.data.NetworkResult
import app.errors.HttpStatusException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.launch
import app.network.TokenHolder
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository
import views.ScreenBinding
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import java.io.IOException
import java.nio.channels.UnresolvedAddressException

class LoginActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

    lateinit var binding: ScreenBinding
    /**
     * Resolved when the activity object is constructed, so if AppContainer.preferences is null,
     * creating the activity throws IllegalStateException before onCreate runs.
     */
    val dataStoreManager: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
    lateinit var passwordInput: EditText
    lateinit var usernameInput: EditText
    lateinit var loginBtn: Button
    lateinit var pbWait: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root is attached later by setContentView, only once every
        // required view has been found.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)

        // Every required view must be present in the inflated layout
        var id = R.id.username_input
        // The id variable is updated before each lookup, so when a lookup fails it still holds the
        // failing ID for the exception at the end of onCreate. For example, if password_input is
        // absent, the thrown message names that resource.
        val usernameField = ViewBindings.findChildViewById<EditText>(view, id)
        if (usernameField != null) {
            id = R.id.password_input
            val passwordField = ViewBindings.findChildViewById<EditText>(view, id)
            if (passwordField != null) {
                id = R.id.login_button
                val button = ViewBindings.findChildViewById<Button>(view, id)
                if (button != null) {
                    id = R.id.pb_wait
                    val bar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                    if (bar != null) {
                        id = R.id.link_view
                        val linkText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (linkText != null) {
                            id = R.id.title_text
                            // title_text must exist for the screen to load, but it is only checked
                            // and never stored in the binding.
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                val screenBinding = ScreenBinding()
                                screenBinding.usernameInput = usernameField
                                screenBinding.passwordInput = passwordField
                                screenBinding.loginButton = button
                                screenBinding.progressBar = bar
                                screenBinding.linkView = linkText
                                binding = screenBinding
                                // The layout root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                setContentView(view as ConstraintLayout)

                                // These lateinit fields are assigned only after all the lookups
                                // succeed. login reads pbWait and loginBtn, so it must not run
                                // before this point.
                                passwordInput = binding.passwordInput
                                usernameInput = binding.usernameInput
                                loginBtn = binding.loginButton
                                pbWait = binding.progressBar

                                // A new PopupMenu is built and inflated on every tap of the link
                                // view.
                                binding.linkView.setOnClickListener{
                                    // Creating the instance of PopupMenu
                                    val popup = PopupMenu(this, binding.linkView)
                                    // Inflating the Popup using xml file
                                    popup.menuInflater.inflate(R.menu.setup_profile_menu, popup.menu)

                                    // registering popup with OnMenuItemClickListener
                                    popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                                        when(menuItem.itemId){
                                            R.id.view_login_wiki->
                                                Intent().run {
                                                    action = Intent.ACTION_VIEW
                                                    // Both menu targets are string resources parsed into
                                                    // URIs and handed to any app that handles
                                                    // ACTION_VIEW.
                                                    data = getString(R.string.login_wiki).toUri()
                                                    startActivity(this)
                                                }
                                            R.id.create_account->
                                                Intent().run {
                                                    action = Intent.ACTION_VIEW
                                                    data = getString(R.string.signup_url).toUri()
                                                    startActivity(this)
                                                }
                                        }

                                        // Returns true for every item, including ones matched by
                                        // neither branch, so every click is reported as handled.
                                        true
                                    }

                                    popup.show()
                                }

                                loginBtn.setOnClickListener {
                                    val username = usernameInput.text.toString()
                                    val password = passwordInput.text.toString()

                                    // isBlank also rejects whitespace-only input, such as "   ".
                                    // Non-blank values are not trimmed, so " bob " is sent exactly
                                    // as typed.
                                    if (username.isBlank() || password.isBlank()) {
                                        Toast.makeText(
                                            this@LoginActivity,
                                            R.string.username_or_pass_empty_msg_text,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        return@setOnClickListener
                                    }

                                    // The coroutine is tied to lifecycleScope, so it is cancelled
                                    // if the activity is destroyed while the request is pending.
                                    lifecycleScope.launch {
                                        login(this@LoginActivity, username, password)
                                    }
                                }
                                // Returning here is the only way to skip the exception below,
                                // which is reached when any required view is missing.
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    suspend fun login(activity: LoginActivity, username: String, password: String) {
        // These are set before the network call, and the disabled button stops further taps from
        // starting a second login while this one runs.
        activity.pbWait.visibility = View.VISIBLE
        activity.loginBtn.isEnabled = false

        try {
            // The result is handled by type. Success carries the login data, and Failure carries
            // the exception used to choose a dialog.
            when (val response = FlatbedClient.login(username, password, "rifa_db_4011")) {
                is NetworkResult.Success -> {
                    val loginResult = response.data
                    val accessToken = loginResult.accessToken
                    val refreshToken = loginResult.refreshToken

                    // Store access token
                    TokenHolder.accessToken = accessToken

                    // The tokens are passed true as the third argument and the username false.
                    // This happens after TokenHolder is updated, so the in-memory token is set
                    // even if a write here throws.
                    dataStoreManager.putValue(PreferenceKeys.accessTokenKey, accessToken, true)
                    dataStoreManager.putValue(PreferenceKeys.refreshTokenKey, refreshToken, true)
                    dataStoreManager.putValue(PreferenceKeys.usernameKey, username, false)

                    // The profile is written before navigating, so the preferences hold it when
                    // MainActivity starts.
                    saveProfile(
                        loginResult.fullName,
                        loginResult.level,
                        loginResult.imageUrl
                    )

                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    startActivity(intent)
                    // finish removes this screen from the back stack, so pressing back in
                    // MainActivity does not return to login.
                    finish()
                }

                is NetworkResult.Failure -> {
                    val throwable = response.exception

                    // Unauthorized (401) gets the invalid-credentials dialog, and any other HTTP
                    // status, such as 500, gets the generic causes dialog. IOException and
                    // UnresolvedAddressException get the no-internet dialog, and every other
                    // throwable falls through to the generic dialog.
                    if (throwable is HttpStatusException) {
                        if (throwable.statusCode == HttpStatusCode.Unauthorized) {
                            MaterialAlertDialogBuilder(this@LoginActivity)
                                .setTitle(getString(R.string.invalid_credentials_title))
                                .setMessage(getString(R.string.invalid_credentials_msg))
                                .setPositiveButton(getString(R.string.dialog_ok_text)) { _, _ -> }
                                .show()
                        } else {
                            MaterialAlertDialogBuilder(this@LoginActivity)
                                .setTitle(getString(R.string.potential_causes_title))
                                .setMessage(getString(R.string.login_error_message))
                                .setPositiveButton(getString(R.string.dialog_ok_text)) { _, _ -> }
                                .show()
                        }
                    } else if (throwable is IOException || throwable is UnresolvedAddressException) {
                        MaterialAlertDialogBuilder(this@LoginActivity)
                            .setTitle(getString(R.string.no_internet_connection_text))
                            .setMessage(getString(R.string.no_internet_msg))
                            .setPositiveButton(getString(R.string.dialog_ok_text)) { _, _ -> }
                            .show()
                    } else {
                        MaterialAlertDialogBuilder(this@LoginActivity)
                            .setTitle(getString(R.string.potential_causes_title))
                            .setMessage(getString(R.string.login_error_message))
                            .setPositiveButton(getString(R.string.dialog_ok_text)) { _, _ -> }
                            .show()
                    }
                }
            }
        } finally {
            // Runs after success, failure, a thrown exception or cancellation alike. Any exception
            // still propagates after the progress bar is hidden and the button is re-enabled.
            activity.pbWait.visibility = View.GONE
            activity.loginBtn.isEnabled = true
        }
    }

    private suspend fun saveProfile(
        fullname: String,
        adminLevel: Int,
        photoUrl: String?
    ) {
        // The full name and level are always written, then the image is either set or cleared, so
        // no image from an earlier login is kept.
        dataStoreManager.setFullName(fullname)
        dataStoreManager.setLevel(adminLevel)

        // A null photo URL clears the image instead of storing a value.
        if (photoUrl != null)
            dataStoreManager.setProfileImage(photoUrl)
        else
            dataStoreManager.clearProfileImage()
    }
}
