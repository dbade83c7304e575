package com.main.rifaadmin

import android.widget.TextView
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
//@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainShellTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    private fun top(main: MainActivity) = main.fragMan.findFragmentById(R.id.nav_host)?.javaClass?.simpleName

    @Test
    fun explore() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        AppDriver.settle()
        println("HEADER name=${main.headerNameView?.text} sub=${main.headerSubtitleView?.text} title=${main.headerTitleView?.text} cfgVisible=${main.binding.navView.menu.findItem(R.id.nav_profile_config).isVisible}")
        try {
        main.binding.fab.performClick(); AppDriver.settle()
        println("FAB1 pending=${main.pendingReveal} root=${main.rootBinding} enabled=${main.binding.fab.isEnabled}")
        AppDriver.screenshot(File("/tmp/team/h/fab.png"))
        main.binding.fab.performClick(); AppDriver.settle()
        println("FAB2 pending=${main.pendingReveal} root=${main.rootBinding} enabled=${main.binding.fab.isEnabled}")
        main.binding.fab.performClick(); AppDriver.settle()
        main.rootBinding!!.leftButton.performClick(); AppDriver.settle()
        println("FAB3 current=${AppDriver.current!!.javaClass.simpleName} pending=${main.pendingReveal} root=${main.rootBinding}")
        } catch (e: Throwable) { e.printStackTrace() }
        AppDriver.current = main
        try {
        main.binding.bottomNavigationView.selectedItemId = R.id.main_search; AppDriver.settle()
        println("BOTTOM search -> ${top(main)} checked=${main.binding.bottomNavigationView.selectedItemId == R.id.main_search}")
        main.binding.navView.menu.performIdentifierAction(R.id.orders, 0); AppDriver.settle()
        println("DRAWER orders -> ${top(main)} navChecked=${main.binding.navView.checkedItem?.title} bottomChecked=${(0 until 5).map { main.binding.bottomNavigationView.menu.getItem(it).isChecked }}")
        main.onBackPressedDispatcher.onBackPressed(); AppDriver.settle()
        println("BACK -> ${top(main)} navChecked=${main.binding.navView.checkedItem?.title} bottomChecked=${(0 until 5).map { main.binding.bottomNavigationView.menu.getItem(it).isChecked }}")
        main.onBackPressedDispatcher.onBackPressed(); AppDriver.settle()
        println("BACK2 -> ${top(main)} finishing=${main.isFinishing}")
        main.binding.bottomNavigationView.selectedItemId = R.id.main_drawer; AppDriver.settle()
        println("DRAWER open=${main.binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END)}")
        AppDriver.screenshot(File("/tmp/team/h/drawer.png"))
        main.onBackPressedDispatcher.onBackPressed(); AppDriver.settle()
        println("DRAWER after back open=${main.binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END)}")
        main.binding.navView.menu.performIdentifierAction(R.id.team, 0); AppDriver.settle()
        println("DRAWER team -> ${top(main)}")
        AppDriver.screenshot(File("/tmp/team/h/settings.png"))
        main.onBackPressedDispatcher.onBackPressed(); AppDriver.settle()
        main.onBackPressedDispatcher.onBackPressed(); AppDriver.settle()
        main.onBackPressedDispatcher.onBackPressed(); AppDriver.settle()
        println("BACK at home twice -> ${top(main)} finishing=${main.isFinishing}")
        } catch (e: Throwable) { e.printStackTrace() }
    }
}
