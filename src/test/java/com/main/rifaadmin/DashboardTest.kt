/*
 * Robolectric tests that drive the dashboard screen against a local HTTP server on port 8089. Data
 * is seeded with direct JSON POSTs, and the fragment's views are read after the fragment has
 * loaded. Each test starts the server in the @Before hook and seeds data through call. Call logs
 * in on first use and reuses that bearer token for every later request in the same test. The test
 * then logs in through the UI and waits for the fragment to fill before comparing its numbers and
 * lists with what the server holds.
 */
package com.main.rifaadmin

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DashboardFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** C1 dashboard counts, C2 recent activities with the date filter and the level gate. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    private val token by lazy {
        JSONObject(call("login", JSONObject().put("tenant", "rifa_db_4011").put("username", "admin")
            .put("password", "rifa-admin-2024"))).getString("accessToken")
    }

    /** A JSON call to the replacement server as admin (one login per test), or the login itself. */
    private fun call(path: String, body: JSONObject = JSONObject()): String {
        // Returns the raw response text. Reading inputStream throws an IOException on an HTTP
        // error status, so a refused request fails the test instead of returning an error body.
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        // The login request carries no Authorization header. Reading token here would re-enter the
        // lazy initializer, which is itself running call("login").
        if (path != "login") c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * Every seeded bill has price 500 and paid 100. Only the customer and the status vary, so the
     * dashboard's status counts are what differ.
     */
    private fun bill(customer: String, status: String) =
        call("add-or-edit-bill", JSONObject().put("customerName", customer).put("price", "500").put("paid", "100").put("status", status))

    /**
     * Throws ClassCastException if the nav host is not showing the dashboard.
     */
    private fun dashboard(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.nav_host) as DashboardFragment

    /**
     * Resolves the view id by resource name at run time. An unknown name gives id 0, so
     * findViewById returns null.
     */
    private fun text(f: DashboardFragment, name: String) =
        f.requireView().findViewById<TextView>(f.resources.getIdentifier(name, "id", f.requireContext().packageName))

    /**
     * If the launch lands on the language picker, its second row is chosen before the login form
     * is filled.
     */
    private fun logIn(username: String, password: String): MainActivity {
        if (AppDriver.launch() is LangActivity) AppDriver.click("secondRow")
        AppDriver.type("username_input", username)
        AppDriver.type("password_input", password)
        AppDriver.click("login_button")
        return AppDriver.current as MainActivity
    }

    @Test
    fun summaryShowsTheServersCounts() {
        // Four bills with four different statuses. The expected counts are 4 total, 1 completed
        // and 2 pending, so the pending figure is not simply total minus completed (4 - 1 = 3).
        bill("Ali", "completed"); bill("Bashir", "canceled"); bill("Karim", "pending"); bill("Nadia", "cut")
        call("add-or-edit-product", JSONObject().put("name", "Velvet").put("categoryIndex", 1).put("cost", 40).put("price", 90))
        val f = dashboard(AppDriver.loginAsAdmin() as MainActivity)
        // Visibility of the total counter marks the end of loading. After that, the shimmer
        // placeholder must be gone.
        assertTrue(AppDriver.waitUntil { text(f, "totalBills").visibility == View.VISIBLE })
        assertEquals("4", text(f, "totalBills").text.toString())
        assertEquals("1", text(f, "billsCompleted").text.toString())
        assertEquals("2", text(f, "billsPending").text.toString())
        assertEquals("1", text(f, "totalProducts").text.toString())
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.shimmerTotalBills).visibility)
    }

    @Test
    fun recentActivitiesReloadWithTheDateFilter() {
        val f = dashboard(AppDriver.loginAsAdmin() as MainActivity)
        val list = f.requireView().findViewById<RecyclerView>(R.id.rvRecentActivities)
        // With nothing seeded, the default filter lists exactly one activity.
        assertTrue(AppDriver.waitUntil { list.adapter!!.itemCount == 1 })
        assertEquals(View.VISIBLE, f.requireView().findViewById<View>(R.id.llRecentActivities).visibility)
        bill("Ali", "pending")
        // Asks the server for today's list ("_date" 1) right after the new bill. This pins the
        // size the UI list must reach, here 3.
        val today = JSONArray(call("recent-activities-list-get", JSONObject().put("_date", 1)))
        assertEquals(3, today.length())
        // Today (position 1 = "_date" 1): the list is fetched again and now holds the new bill first.
        f.requireView().findViewById<Spinner>(R.id.dateFilter).setSelection(1)
        assertTrue(AppDriver.waitUntil { list.adapter!!.itemCount == 3 })
        // A manual measure and layout pass creates the view holders. Without it,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // B1001 is the code the server gave the bill added during this test.
        assertEquals("added bill B1001", first.findViewById<TextView>(R.id.tv_action).text.toString())
        assertEquals("admin", first.findViewById<TextView>(R.id.tv_username).text.toString())
    }

    @Test
    fun recentActivitiesAreHiddenUpToLevelTwo() {
        // Creates a level-2 user through the admin API. The test then logs in as that user through
        // the UI.
        call("add-or-edit-user", JSONObject().put("usernameChange", "clerk").put("fullName", "Clerk")
            .put("password", "clerk-pass-1").put("level", "2"))
        val f = dashboard(logIn("clerk", "clerk-pass-1"))
        // Waiting for the counts ensures the recent-activities check runs after the fragment has
        // applied the user's level.
        assertTrue(AppDriver.waitUntil { text(f, "totalBills").visibility == View.VISIBLE })
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.llRecentActivities).visibility)
    }
}
