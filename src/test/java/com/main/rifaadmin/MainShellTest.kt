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

    @Test
    fun exploreSettings() {
        var main = AppDriver.loginAsAdmin() as MainActivity
        main.binding.navView.menu.performIdentifierAction(R.id.team, 0); AppDriver.settle()
        val f = main.fragMan.findFragmentById(R.id.nav_host) as app.language.LanguageSettingsFragment
        println("SETTINGS lang=${f.tvDefLang.text} night=${f.tvNightMode.text}")
        val v = f.requireView()
        fun id(n: String) = main.resources.getIdentifier(n, "id", main.packageName)
        try {
            f.tvDefLang.let { (it.parent as android.view.View).performClick() }; AppDriver.settle()
            println("LANG row -> ${AppDriver.current!!.javaClass.simpleName}")
        } catch (e: Throwable) { e.printStackTrace() }
        AppDriver.current = main
        try {
            (f.tvNightMode.parent as android.view.View).performClick(); AppDriver.settle()
            val nm = AppDriver.current!!
            println("NIGHT row -> ${nm.javaClass.simpleName}")
            AppDriver.click("nightAlways")
            println("NIGHT after -> ${AppDriver.current!!.javaClass.simpleName} finishing=${nm.isFinishing} mode=${androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode()}")
        } catch (e: Throwable) { e.printStackTrace() }
        println("NEW main same=${AppDriver.current === main} ${AppDriver.current}")
        main = AppDriver.current as MainActivity; AppDriver.settle()
        val f2 = main.fragMan.findFragmentById(R.id.nav_host) as app.language.LanguageSettingsFragment
        println("SETTINGS2 lang=${f2.tvDefLang.text} night=${f2.tvNightMode.text} sameActivity=${!main.isDestroyed}")
        try {
            f2.requireView().findViewById<android.view.View>(id("changePassword"))?.performClick() ?: println("no changePasswordText id")
            AppDriver.settle()
            println("PASS row -> ${AppDriver.current!!.javaClass.simpleName}")
            AppDriver.type("etOldPassword", "wrong-old-1"); AppDriver.type("etNewPassword", "newpass123"); AppDriver.type("etConfirmNewPassword", "newpass123")
            AppDriver.click("changePasswordBtn"); AppDriver.settle()
            println("PASS wrong old error=${(AppDriver.view("etOldPassword") as android.widget.EditText).error}")
            AppDriver.type("etOldPassword", "rifa-admin-2024"); AppDriver.type("etConfirmNewPassword", "newpass124")
            AppDriver.click("changePasswordBtn")
            println("PASS mismatch error=${(AppDriver.view("etConfirmNewPassword") as android.widget.EditText).error}")
            AppDriver.type("etConfirmNewPassword", "newpass123")
            val pa = AppDriver.current!!
            AppDriver.click("changePasswordBtn")
            println("PASS ok finishing=${pa.isFinishing} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        } catch (e: Throwable) { e.printStackTrace() }
        AppDriver.current = main
        try {
            main.binding.navView.menu.performIdentifierAction(R.id.nav_profile_config, 0); AppDriver.settle()
            val c = AppDriver.current!!
            println("CALC -> ${c.javaClass.simpleName}")
            if (c is com.main.rifaadmin.calculator.CalculatorSettingsActivity) {
                println("CALC length=${c.binding.lengthEdit.text} width=${c.binding.cushionWidthEdit.text} wall=${c.binding.wallEdit.text}")
                c.binding.lengthEdit.setText("333")
                c.binding.baleshtTab.performClick()
                println("CALC balesht length=${c.binding.lengthEdit.text} width=${c.binding.cushionWidthEdit.text} key=${c.selectedKey}")
                c.binding.doshakTab.performClick()
                println("CALC doshak length=${c.binding.lengthEdit.text} std=${c.standardSizes.cushionStandards}")
                c.binding.actionButton.performClick(); AppDriver.settle()
                c.finish()
                main.binding.navView.menu.performIdentifierAction(R.id.nav_profile_config, 0); AppDriver.settle()
                val c2 = AppDriver.current as com.main.rifaadmin.calculator.CalculatorSettingsActivity
                println("CALC reopened length=${c2.binding.lengthEdit.text}")
            }
        } catch (e: Throwable) { e.printStackTrace() }
        AppDriver.current = main
        try {
            main.binding.navView.menu.performIdentifierAction(R.id.team, 0); AppDriver.settle()
            val f3 = main.fragMan.findFragmentById(R.id.nav_host) as app.language.LanguageSettingsFragment
            f3.requireView().findViewById<android.view.View>(id("logout"))?.performClick() ?: println("no resetText")
            AppDriver.settle()
            println("LOGOUT dialog=${AppDriver.dialogText()}")
            val d = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
            d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); AppDriver.settle()
            println("LOGOUT -> ${AppDriver.current!!.javaClass.simpleName} mainFinishing=${main.isFinishing}")
        } catch (e: Throwable) { e.printStackTrace() }
    }
}
