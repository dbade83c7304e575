/*
 * Checks the drawer's activity and expense items as an admin: each opens the expected fragment
 * with its header text. A cancelled touch on the back button leaves that fragment in place, while
 * a real click returns to the dashboard.
 */
package com.main.rifaadmin

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.DashboardFragment
import app.ui.DetailFragment
import app.ui.SelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** I2: the drawer's "activity" and "expense" screens show their header, and its button goes back. */
@RunWith(RobolectricTestRunner::class)
class OtherScreensTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    @Test
    fun detailAndSelectionScreensOpenFromTheDrawerAndGoBack() {
        val main = AppDriver.loginAsAdmin() as MainActivity
        // Each triple holds a drawer item id, the fragment class it must show in the nav host, and
        // the string resource its header must contain.
        for ((item, type, title) in listOf(
            Triple(R.id.activity, DetailFragment::class.java, R.string.detail_description),
            Triple(R.id.expense, SelectionFragment::class.java, R.string.select_description))) {
            main.binding.navView.menu.performIdentifierAction(item, 0)
            AppDriver.settle()
            val shown = main.fragMan.findFragmentById(R.id.nav_host)!!
            assertEquals(type, shown.javaClass)
            assertTrue(texts(shown.requireView()).contains(main.getString(title)))
            // A touch that ends cancelled must not count as a click, so the same fragment type is
            // still in the nav host afterwards.
            AppDriver.cancelledTouch(shown.requireView().findViewById(R.id.btnBack))
            assertEquals(type, main.fragMan.findFragmentById(R.id.nav_host)!!.javaClass)
            shown.requireView().findViewById<android.view.View>(R.id.btnBack).performClick()
            AppDriver.settle()
            assertEquals(DashboardFragment::class.java, main.fragMan.findFragmentById(R.id.nav_host)!!.javaClass)
        }
    }

    /**
     * Collects the text of every TextView under the view, depth first and hidden ones included;
     * other leaf views add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
