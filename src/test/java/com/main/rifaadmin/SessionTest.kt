package com.main.rifaadmin

import android.widget.EditText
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
        AppDriver.type("username_input", "admin")
        AppDriver.type("password_input", "wrong-password")
        AppDriver.click("login_button")
        assertEquals(LoginActivity::class.java, AppDriver.current!!.javaClass)
        assertEquals("Invalid credentials: The username or password is wrong.", AppDriver.dialogText())
        AppDriver.type("password_input", "rifa-admin-2024")
        AppDriver.click("login_button")
        assertEquals(MainActivity::class.java, AppDriver.current!!.javaClass)
    }
}
