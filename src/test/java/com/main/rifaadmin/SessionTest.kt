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
}
