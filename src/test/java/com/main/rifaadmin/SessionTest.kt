/*
 * Drives the app under Robolectric through AppDriver, against the test server that AppDriver
 * starts before each test. It checks the language screen, login and its refusals, start-up from a
 * stored session, token refresh, night mode and the help link. Tests read and write the app's own
 * preference store through AppContainer.preferences, so they can plant tokens or settings that the
 * next launch picks up. token builds unsigned JWT-shaped strings whose exp claim lets a test force
 * an expired or a still-valid access token. Each test launches first and then inspects
 * AppDriver.current, so views are looked up only after a launch.
 */
package com.main.rifaadmin

import android.util.Base64
import android.view.View
import android.widget.EditText
import app.common.BillPrinter
import app.container.AppContainer
import app.flatbed.FlatbedClient
import app.preferences.PreferenceKeys
import com.main.rifaadmin.data.NetworkResult
import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A1-A5: launch, first-run language choice, login and its refusals. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    @Test
    fun firstLaunchAsksLanguageThenShowsLogin() {
        assertEquals(LangActivity::class.java, AppDriver.launch().javaClass)
        // A cancelled touch on the second row must not pick a language, so the screen is still
        // LangActivity afterwards.
        AppDriver.cancelledTouch(AppDriver.view("secondRow"))
        assertEquals(LangActivity::class.java, AppDriver.current!!.javaClass)
        // A full click on the same row picks its language and moves on to login.
        AppDriver.click("secondRow")
        val login = AppDriver.current!!
        assertEquals(LoginActivity::class.java, login.javaClass)
        assertTrue(AppDriver.view("username_input") is EditText)
        assertTrue(AppDriver.view("password_input").isShown)
    }

    @Test
    fun loginOpensMainAndWrongPasswordIsRefused() {
        AppDriver.launch()
        AppDriver.click("secondRow")
        // With both fields empty, the app answers with a toast rather than a dialog.
        AppDriver.click("login_button")
        assertEquals("Enter your username and password", ShadowToast.getTextOfLatestToast())
        AppDriver.type("username_input", "admin")
        AppDriver.type("password_input", "wrong-password")
        AppDriver.click("login_button")
        // A wrong password keeps the login screen and shows the server's refusal in a dialog. The
        // password field is then overwritten with the right one and login succeeds.
        assertEquals(LoginActivity::class.java, AppDriver.current!!.javaClass)
        assertEquals("Invalid credentials: The username or password is wrong.", AppDriver.dialogText())
        AppDriver.type("password_input", "rifa-admin-2024")
        AppDriver.click("login_button")
        assertEquals(MainActivity::class.java, AppDriver.current!!.javaClass)
    }

    @Test
    fun persianIsRightToLeft() {
        AppDriver.launch()
        // firstRow picks Persian, so main must run with locale "fa" and a right-to-left decor
        // view.
        AppDriver.click("firstRow")
        AppDriver.type("username_input", "admin")
        AppDriver.type("password_input", "rifa-admin-2024")
        AppDriver.click("login_button")
        val main = AppDriver.current!!
        assertEquals(MainActivity::class.java, main.javaClass)
        assertEquals("fa", main.resources.configuration.locales[0].language)
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.window.decorView.layoutDirection)
    }

    @Test
    fun storedSessionOpensMainAndExpiredTokenIsRefreshed() {
        AppDriver.loginAsAdmin()
        assertEquals(MainActivity::class.java, AppDriver.launch().javaClass)
        // token(-100) gives an access token that expired 100 seconds ago. The launch must still
        // reach main, and the stored token must be unexpired afterwards, so start-up has refreshed
        // it.
        store(PreferenceKeys.accessTokenKey, token(-100))
        assertEquals(MainActivity::class.java, AppDriver.launch().javaClass)
        assertFalse(BillPrinter.isTokenExpired(read(PreferenceKeys.accessTokenKey)!!))
    }

    @Test
    fun refusedRefreshWipesTheSessionAndOpensLogin() {
        AppDriver.loginAsAdmin()
        store(PreferenceKeys.accessTokenKey, token(-100))
        // The refresh token is unexpired (3600 s) but unsigned, so the server refuses the refresh.
        // Start-up then lands on login and the stored refresh token is gone.
        store(PreferenceKeys.refreshTokenKey, token(3600))
        assertEquals(LoginActivity::class.java, AppDriver.launch().javaClass)
        assertNull(read(PreferenceKeys.refreshTokenKey))
    }

    @Test
    fun authorizedCallRefreshesAnExpiredToken() {
        AppDriver.loginAsAdmin()
        store(PreferenceKeys.accessTokenKey, token(-100))
        // Calls the client directly, outside any activity, to show that the refresh also happens
        // on an authorized request and not only at launch.
        val result = runBlocking { FlatbedClient.getDashboardData() }
        assertTrue(result is NetworkResult.Success)
        assertFalse(BillPrinter.isTokenExpired(read(PreferenceKeys.accessTokenKey)!!))
    }

    /** A JWT-shaped token that the server did not sign, expiring in the given seconds. */
    private fun token(seconds: Long): String {
        // URL-safe, with no padding and no line wraps: the base64url form that JWT segments use.
        val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
        // exp is in whole seconds. With the clock at 5000 s, for example, token(-100) gives exp
        // 4900 and token(3600) gives exp 8600.
        val exp = System.currentTimeMillis() / 1000 + seconds
        // Header, payload and the fake signature "sig" are each encoded, then joined by dots. Only
        // the exp claim carries meaning.
        return listOf("""{"alg":"HS256"}""", """{"exp":$exp}""", "sig")
            .joinToString(".") { Base64.encodeToString(it.toByteArray(), flags) }
    }

    /**
     * runBlocking waits for the write to finish, so the next launch reads the new value.
     */
    private fun store(key: androidx.datastore.preferences.core.Preferences.Key<String>, value: String) =
        runBlocking { AppContainer.preferences!!.putValue(key, value, true) }

    private fun read(key: androidx.datastore.preferences.core.Preferences.Key<String>) =
        runBlocking { AppContainer.preferences!!.getString(key, true) }

    @Test
    fun storedNightModeIsAppliedAtStart() {
        // Night mode is stored as its display text. The launch must map "Always enabled" to
        // MODE_NIGHT_YES, and then "Off" to MODE_NIGHT_NO.
        runBlocking { AppContainer.preferences!!.putValue(PreferenceKeys.nightModeKey, "Always enabled", false) }
        AppDriver.launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        runBlocking { AppContainer.preferences!!.putValue(PreferenceKeys.nightModeKey, "Off", false) }
        AppDriver.launch()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun helpLinkOpensTheLoginWiki() {
        AppDriver.launch()
        AppDriver.click("secondRow")
        // The help link opens a popup menu. Its wiki item must start an outside activity whose
        // data is the login_wiki string.
        AppDriver.click("link_view")
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        popup.menu.performIdentifierAction(R.id.view_login_wiki, 0)
        // Lets queued work run before reading the last intent that AppDriver recorded as external.
        AppDriver.settle()
        assertEquals(AppDriver.current!!.getString(R.string.login_wiki), AppDriver.external.last().data.toString())
    }
}
