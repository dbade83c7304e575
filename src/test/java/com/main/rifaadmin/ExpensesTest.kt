/*
 * Robolectric tests for adding an expense and for browsing the expenses list, run against the
 * local server started before each test. Expenses are either seeded directly through
 * AppDriver.serverJson with one admin token, or typed into AddExpenseActivity, which is reached
 * from the main screen's FAB menu. The list screen is opened from the navigation drawer. Small
 * extension helpers on ExpensesFragment read a text view, collect the visible row descriptions and
 * tap a view, settling after each tap. This lets a test chain filters and wait for the count text
 * to change.
 */
package com.main.rifaadmin

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.ExpensesFragment
import com.google.android.material.navigation.NavigationView
import com.main.rifaadmin.add.AddExpenseActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G1 add an expense from the FAB menu, G2 the expenses list with its filters. */
@RunWith(RobolectricTestRunner::class)
class ExpensesTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }



    /** Adds expenses straight to the server: (categoryIndex, description, amount). */
    private fun addExpenses(vararg rows: Triple<Int, String, Int>) {
        // One token is fetched once and reused for every row.
        val token = AppDriver.serverToken()
        // Each Triple is destructured into category index, description and amount. For example,
        // Triple(2, "Shop rent", 1500) posts categoryIndex 2 with amount 1500.
        for ((category, description, amount) in rows) {
            AppDriver.serverJson("add-expense", mapOf("categoryIndex" to category, "description" to description, "amount" to amount), token)
        }
    }

    /** Logs in, opens the FAB's quick menu and its add-expense item. */
    private fun openAddExpense(): AddExpenseActivity {
        AppDriver.loginAsAdmin()
        AppDriver.click("fab")
        AppDriver.click("btnAddExpense")
        return AppDriver.current as AddExpenseActivity
    }

    /**
     * Sets the spinner position first, then types the fields. The submit button shares the id name
     * btnAddExpense with the FAB menu item used in openAddExpense.
     */
    private fun submit(activity: AddExpenseActivity, category: Int, description: String, amount: String) {
        activity.findViewById<Spinner>(R.id.categorySpinner).setSelection(category)
        AppDriver.type("etDescription", description)
        AppDriver.type("etAmount", amount)
        AppDriver.click("btnAddExpense")
    }

    /** Opens the expenses list from the drawer item new_Bill and waits for the first load. */
    private fun openExpenses(): ExpensesFragment {
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        val nav = main.findViewById<NavigationView>(R.id.navView)
        // The drawer item with id new_Bill is the one that opens the expenses list.
        // performIdentifierAction runs its handler without opening the drawer.
        nav.menu.performIdentifierAction(R.id.new_Bill, 0)
        AppDriver.settle()
        // Throws ClassCastException if the nav host is not showing the expenses list after
        // settling.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as ExpensesFragment
    }

    private fun ExpensesFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun ExpensesFragment.rows(): List<String> {
        val rv = requireView().findViewById<RecyclerView>(R.id.rvExpenses)
        // Reads only the child views currently attached, not every adapter item. This is enough
        // for the two or three rows seeded here.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_description).text.toString() }
    }

    private fun ExpensesFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        AppDriver.settle()
    }

    @Test
    fun addExpenseShowsSuccessAndNewClearsTheForm() {
        val activity = openAddExpense()
        submit(activity, 2, "Shop rent", "1500")
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        assertEquals(View.GONE, AppDriver.view("llExpense").visibility)
        assertEquals("Shop rent", (AppDriver.view("tvDescription") as TextView).text.toString())
        // Checked with contains because the shown amount holds more than the bare digits.
        assertTrue((AppDriver.view("tvAmount") as TextView).text.contains("1500"))
        // After success, the btnPrint button returns to the entry form. The form reappears, the
        // success panel hides and both fields are emptied.
        AppDriver.click("btnPrint")
        assertEquals(View.VISIBLE, AppDriver.view("llExpense").visibility)
        assertEquals(View.GONE, AppDriver.view("llSuccess").visibility)
        assertEquals("", (AppDriver.view("etDescription") as EditText).text.toString())
        assertEquals("", (AppDriver.view("etAmount") as EditText).text.toString())
    }

    @Test
    fun expensesListShowsCountAndTotal() {
        addExpenses(Triple(0, "Curtain fabric", 200), Triple(2, "Shop rent", 1500))
        val list = openExpenses()
        assertTrue(AppDriver.waitUntil { list.text(R.id.tvExpenseCount) == "2" })
        // The two seeded amounts, 200 + 1500 = 1700, must appear in the total.
        assertTrue(list.text(R.id.tvTotalAmount).contains("1700"))
        assertEquals(setOf("Curtain fabric", "Shop rent"), list.rows().toSet())
        list.tap(R.id.btnBack) // the header's button goes back
        val main = AppDriver.current as AppCompatActivity
        // Passes as long as any other fragment replaced the expenses list.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host) !is ExpensesFragment)
    }

    // ---- rules the jobs rest on ----

    @Test
    fun zeroAmountOrEmptyDescriptionIsRefused() {
        val activity = openAddExpense()
        // An amount of 0 keeps the form and sets an error on the amount field. The second submit,
        // with an empty description and amount 300, sets an error on the description field
        // instead.
        submit(activity, 0, "Paint", "0")
        assertEquals(View.VISIBLE, AppDriver.view("llExpense").visibility)
        assertEquals(View.GONE, AppDriver.view("llSuccess").visibility)
        assertTrue(activity.etAmount.error != null)
        submit(activity, 0, "", "300")
        assertEquals(View.VISIBLE, AppDriver.view("llExpense").visibility)
        assertEquals(View.GONE, AppDriver.view("llSuccess").visibility)
        assertTrue(activity.etDescription.error != null)
    }

    @Test
    fun categoryAndDateChipsNarrowTheList() {
        // Two of the three expenses share category 2, so filtering by it leaves 1500 + 100 = 1600.
        addExpenses(Triple(0, "Curtain fabric", 200), Triple(2, "Shop rent", 1500), Triple(2, "Store rent", 100))
        val list = openExpenses()
        assertTrue(AppDriver.waitUntil { list.text(R.id.tvExpenseCount) == "3" })
        // The chip ids do not match their roles. monthCount is a category chip, todayTotal is a
        // date chip and todayCount is the first category chip.
        list.tap(R.id.monthCount) // third category chip: rent (categoryIndex 2)
        assertTrue(AppDriver.waitUntil { list.text(R.id.tvExpenseCount) == "2" })
        assertTrue(list.text(R.id.tvTotalAmount).contains("1600"))
        assertEquals(setOf("Shop rent", "Store rent"), list.rows().toSet())
        // All expenses were added during the test, so the today filter combined with category 2
        // still shows 2.
        list.tap(R.id.todayTotal) // date chip: today keeps the category
        assertTrue(AppDriver.waitUntil { list.text(R.id.tvExpenseCount) == "2" })
        list.tap(R.id.todayCount) // first category chip: fabric
        assertTrue(AppDriver.waitUntil { list.text(R.id.tvExpenseCount) == "1" })
        // Only one row remains, so the order is compared as a list.
        assertEquals(listOf("Curtain fabric"), list.rows())
    }
}
