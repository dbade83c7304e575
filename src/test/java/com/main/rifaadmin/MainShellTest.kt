/*
 * Robolectric tests for the main screen after admin login. They cover the drawer header, bottom
 * and drawer navigation with back handling, the FAB overlay menu, the settings screen (night mode,
 * language, password change, logout) and calculator settings. Each test starts the local server
 * first and resets the default night mode afterwards, since AppCompatDelegate's mode is
 * process-wide and one test changes it. Helpers trigger drawer items by id, gather which items are
 * checked in both menus, and draw frames so the drawer animation advances. They also reach the
 * server over raw HttpURLConnection to read login status codes and upload a multipart profile
 * picture.
 */
package com.main.rifaadmin

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import app.container.AppContainer
import app.language.LanguageSettingsFragment
import app.preferences.PreferenceKeys
import app.ui.BillsFragment
import app.ui.DashboardFragment
import app.ui.SearchFragment
import com.main.rifaadmin.add.AddBillActivity
import com.main.rifaadmin.add.AddExpenseActivity
import com.main.rifaadmin.add.AddProductActivity
import com.main.rifaadmin.calculator.CalculatorSettingsActivity
import com.main.rifaadmin.settings.ChangePasswordActivity
import com.main.rifaadmin.settings.NightmodeActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** B1 main shell, B2 FAB menu, B3 settings, B4 calculator settings. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    @After
    fun dayMode() {
        // Resets the process-wide mode so the next test starts from the system default.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun shown(main: MainActivity) = main.fragMan.findFragmentById(R.id.nav_host)

    private fun drawer(main: MainActivity, id: Int) {
        main.binding.navView.menu.performIdentifierAction(id, 0)
        AppDriver.settle()
    }

    /**
     * Gathers checked item ids from the drawer and bottom menus together. The tests expect exactly
     * one checked item across both.
     */
    private fun checked(main: MainActivity): List<Int> =
        listOf(main.binding.navView.menu, main.binding.bottomNavigationView.menu).flatMap { m ->
            (0 until m.size()).map { m.getItem(it) }.filter { it.isChecked }.map { it.itemId }
        }

    /** Draws a frame of the screen, as the device does, so the drawer's slide animation advances. */
    private fun frame(main: MainActivity) = main.window.decorView.let {
        // coerceAtLeast(1) keeps createBitmap from throwing while the decor view still has zero
        // width or height.
        it.draw(android.graphics.Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /**
     * Goes through the back dispatcher so the registered callbacks run, such as drawer closing and
     * the double press at home.
     */
    private fun back(main: MainActivity) = main.onBackPressedDispatcher.onBackPressed()

    private fun settings(main: MainActivity): LanguageSettingsFragment {
        // The drawer item with id team opens the settings fragment.
        drawer(main, R.id.team)
        return shown(main) as LanguageSettingsFragment
    }

    private fun login(username: String, password: String): Int {
        val c = URL("http://127.0.0.1:8089/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(JSONObject().put("tenant", "rifa_db_4011").put("username", username)
            .put("password", password).toString().toByteArray()) }
        // Reads only the status code, so a 401 comes back as a number instead of throwing as
        // reading inputStream would.
        return c.responseCode
    }

    /** Gives admin a profile picture on the server (multipart add-or-edit-user with an image). */
    private fun adminPicture() {
        val c = URL("http://127.0.0.1:8089/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // Logs in as admin with a hand-written JSON body to get the token for the upload.
        c.outputStream.use { it.write("""{"tenant":"rifa_db_4011","username":"admin","password":"rifa-admin-2024"}""".toByteArray()) }
        val token = JSONObject(c.inputStream.reader().readText()).getString("accessToken")
        val jpeg = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }.toByteArray()
        val u = URL("http://127.0.0.1:8089/add-or-edit-user").openConnection() as HttpURLConnection
        u.requestMethod = "POST"; u.doOutput = true
        // The body is built by hand. Each part begins with --h-boundary and CRLF, and the body
        // ends with the boundary followed by --.
        u.setRequestProperty("Content-Type", "multipart/form-data; boundary=h-boundary")
        u.setRequestProperty("Authorization", "Bearer $token")
        u.outputStream.use {
            // usernameToEdit names the account, and the image part carries an 8×8 JPEG.
            it.write("--h-boundary\r\nContent-Disposition: form-data; name=\"usernameToEdit\"\r\n\r\nadmin\r\n".toByteArray())
            it.write("--h-boundary\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpeg\"\r\nContent-Type: image/jpeg\r\n\r\n".toByteArray())
            it.write(jpeg)
            it.write("\r\n--h-boundary--\r\n".toByteArray())
        }
        assertTrue(u.inputStream.reader().readText().contains("true"))
    }

    /**
     * Native graphics mode lets the uploaded picture decode into a BitmapDrawable in the header.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun headerAndNavigationOpenScreensInNavHost() {
        adminPicture()
        val main = AppDriver.loginAsAdmin() as MainActivity
        // The header shows the full name, the username with an @ prefix and the level.
        assertEquals("Rifa Admin", main.headerNameView!!.text.toString())
        assertEquals("@admin", main.headerSubtitleView!!.text.toString())
        assertEquals("Level 5", main.headerTitleView!!.text.toString())
        assertTrue(AppDriver.waitUntil(10000) { main.headerImageView!!.drawable is BitmapDrawable })
        assertTrue(shown(main) is DashboardFragment)
        // Bottom navigation: search, then a drawer item; the menus follow the screen shown.
        main.binding.bottomNavigationView.selectedItemId = R.id.main_search
        AppDriver.settle()
        assertTrue(shown(main) is SearchFragment)
        drawer(main, R.id.orders)
        assertTrue(shown(main) is BillsFragment)
        // After the drawer opens bills, only that item is checked and nothing in the bottom menu
        // is.
        assertEquals(listOf(R.id.orders), checked(main))
        // Back pops to the search screen and the menus follow.
        back(main)
        AppDriver.settle()
        assertTrue(shown(main) is SearchFragment)
        // Back returns to search, and the check mark moves back to the bottom menu's search item.
        assertEquals(listOf(R.id.main_search), checked(main))
        // The bottom menu item toggles the end drawer; back closes it before anything else.
        main.binding.bottomNavigationView.selectedItemId = R.id.main_drawer
        // Each wait step draws a frame. Without it, the slide animation never advances and
        // isDrawerOpen stays false.
        assertTrue(AppDriver.waitUntil { frame(main); main.binding.drawerLayout.isDrawerOpen(GravityCompat.END) })
        back(main)
        assertTrue(AppDriver.waitUntil { frame(main); !main.binding.drawerLayout.isDrawerOpen(GravityCompat.END) })
        assertTrue(shown(main) is SearchFragment)
    }

    @Test
    fun backAtHomeAsksOnceThenExitsOnSecondPress() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        // Opening bills and pressing back returns to the dashboard. The next back only shows a
        // toast, and the third finishes the activity.
        drawer(main, R.id.orders)
        back(main)
        AppDriver.settle()
        assertTrue(shown(main) is DashboardFragment)
        back(main)
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun fabMenuOpensTheThreeAddScreensAndSecondTapCloses() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        main.binding.fab.performClick()
        AppDriver.settle()
        // After the first tap the overlay is shown, rootBinding is set and pendingReveal is true.
        // The second tap clears both and leaves the FAB enabled.
        assertTrue(main.pendingReveal)
        val menu = main.rootBinding!!
        assertEquals(View.VISIBLE, menu.root.visibility)
        // The second tap closes the overlay.
        main.binding.fab.performClick()
        AppDriver.settle()
        assertNull(main.rootBinding)
        assertFalse(main.pendingReveal)
        assertTrue(main.binding.fab.isEnabled)
        // Each pair maps a FAB menu button to the add screen it must start: left opens bills, top
        // opens products and right opens expenses.
        for ((button, screen) in listOf<Pair<(app.databinding.FabMenuBinding) -> View, Class<*>>>(
            { b: app.databinding.FabMenuBinding -> b.leftButton } to AddBillActivity::class.java,
            { b: app.databinding.FabMenuBinding -> b.topButton } to AddProductActivity::class.java,
            { b: app.databinding.FabMenuBinding -> b.rightButton } to AddExpenseActivity::class.java)) {
            // The previous round's click left AppDriver.current on the started add screen, so it
            // is pointed back at the main activity before each tap.
            AppDriver.current = main
            main.binding.fab.performClick()
            AppDriver.settle()
            button(main.rootBinding!!).performClick()
            AppDriver.settle()
            assertEquals(screen, AppDriver.current!!.javaClass)
            // Choosing a button also removes the overlay.
            assertNull(main.rootBinding)
        }
    }

    @Test
    fun settingsShowNightModeAndChangeIt() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        val f = settings(main)
        assertEquals(main.getString(R.string.night_system), f.tvNightMode.text.toString())
        (f.tvNightMode.parent as View).performClick()
        AppDriver.settle()
        val night = AppDriver.current as NightmodeActivity
        // AppCompat recreates the open activities for the new mode; Robolectric's nested
        // ActivityController.recreate may fail midway, which is not the app's doing.
        runCatching { AppDriver.click("nightAlways") }
        // Whatever the recreation does, the picker must be finishing and the choice must be
        // applied and stored.
        assertTrue(night.isFinishing)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The stored preference holds the shown label, Always enabled.
        assertEquals("Always enabled", runBlocking { AppContainer.preferences!!.getString(PreferenceKeys.nightModeKey, false) })
    }

    @Test
    fun settingsShowLanguageAndChangeIt() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        // Night mode is stored as Off before settings open, so the screen shows the stored label
        // instead of the system default.
        runBlocking { AppContainer.preferences!!.putValue(PreferenceKeys.nightModeKey, "Off", false) }
        val f = settings(main)
        AppDriver.settle()
        assertEquals("English", f.tvDefLang.text.toString())
        assertEquals("Off", f.tvNightMode.text.toString())
        // Language: its row opens the language screen; a pick is stored and the app restarts in it.
        (f.tvDefLang.parent as View).performClick()
        AppDriver.settle()
        assertEquals(LangActivity::class.java, AppDriver.current!!.javaClass)
        // The third row stores the language code ps, and the app comes back on MainActivity.
        AppDriver.click("thirdRow")
        assertEquals("ps", runBlocking { AppContainer.preferences!!.getString(PreferenceKeys.defaultLanguageKey, false) })
        assertEquals(MainActivity::class.java, AppDriver.current!!.javaClass)
    }

    @Test
    fun changePasswordRefusalsAndChange() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        settings(main).requireView().findViewById<View>(R.id.changePassword).performClick()
        AppDriver.settle()
        val screen = AppDriver.current as ChangePasswordActivity
        // Local helper that reads an EditText by its view-id name.
        fun field(name: String) = AppDriver.view(name) as EditText
        // Mismatched new password: refused on the confirmation field.
        AppDriver.type("etOldPassword", "rifa-admin-2024")
        AppDriver.type("etNewPassword", "new-pass-2025")
        AppDriver.type("etConfirmNewPassword", "new-pass-2026")
        AppDriver.click("changePasswordBtn")
        // The mismatch is reported on the confirmation field before any server call.
        assertEquals(screen.getString(R.string.password_mismatch), field("etConfirmNewPassword").error.toString())
        // Short new password: refused on the new-password field.
        AppDriver.type("etNewPassword", "short")
        AppDriver.type("etConfirmNewPassword", "short")
        AppDriver.click("changePasswordBtn")
        // A short new password is refused on the new-password field.
        assertEquals(screen.getString(R.string.password_length), field("etNewPassword").error.toString())
        // Wrong old password: the server refuses; reported on the old-password field.
        AppDriver.type("etOldPassword", "not-my-password")
        AppDriver.type("etNewPassword", "new-pass-2025")
        AppDriver.type("etConfirmNewPassword", "new-pass-2025")
        AppDriver.click("changePasswordBtn")
        // Only a wrong old password reaches the server. The refusal is shown on the old-password
        // field and the screen stays open.
        assertEquals(screen.getString(R.string.incorrect_password), field("etOldPassword").error.toString())
        assertFalse(screen.isFinishing)
        // The right old password: changed on the server, the screen closes.
        AppDriver.type("etOldPassword", "rifa-admin-2024")
        AppDriver.click("changePasswordBtn")
        assertTrue(screen.isFinishing)
        assertEquals(screen.getString(R.string.changed), ShadowToast.getTextOfLatestToast())
        // The server must now accept only the new password: 200 for it and 401 for the old one.
        assertEquals(200, login("admin", "new-pass-2025"))
        assertEquals(401, login("admin", "rifa-admin-2024"))
    }

    @Test
    fun logoutAfterConfirmReturnsToLogin() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        settings(main).requireView().findViewById<View>(R.id.logout).performClick()
        AppDriver.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
        assertEquals(LoginActivity::class.java, AppDriver.current!!.javaClass)
        assertTrue(main.isFinishing)
        // Logout clears the stored full name, so getString returns null.
        assertNull(runBlocking { AppContainer.preferences!!.getString(PreferenceKeys.fullNameKey, false) })
    }

    @Test
    fun calculatorSettingsFromDrawerKeepTabsApartAndReloadSaved() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        // The calculator settings item is visible to the admin.
        assertTrue(main.binding.navView.menu.findItem(R.id.nav_profile_config).isVisible)
        drawer(main, R.id.nav_profile_config)
        var calc = AppDriver.current as CalculatorSettingsActivity
        // Defaults: the doshak tab.
        assertEquals("200", calc.binding.lengthEdit.text.toString())
        calc.binding.lengthEdit.setText("333")
        calc.binding.baleshtTab.performClick()
        assertEquals("60", calc.binding.lengthEdit.text.toString())
        calc.binding.doshakTab.performClick()
        assertEquals("333", calc.binding.lengthEdit.text.toString())
        assertEquals(60, calc.standardSizes.cushionStandards["balesht"]!!.l)
        // Saves, closes, and reopens from the drawer. The new screen must reload 333 from what was
        // saved.
        calc.binding.saveButton.performClick()
        AppDriver.settle()
        calc.finish()
        AppDriver.current = main
        drawer(main, R.id.nav_profile_config)
        calc = AppDriver.current as CalculatorSettingsActivity
        assertEquals("333", calc.binding.lengthEdit.text.toString())
    }
}
