/*
 * Covers the bills screens end to end. Each test seeds bills on the replacement server over HTTP,
 * logs in through the real login screen and opens BillsFragment from the navigation drawer. It
 * then drives the list, the detail dialog and the payment, status and tailor dialogs, and checks
 * both what is shown and what the server stored. Dialogs are found among the list fragment's child
 * fragments, and asynchronous results are awaited with waitUntil because one settle may end before
 * the network answers.
 */
package com.main.rifaadmin

import android.view.View
import androidx.datastore.preferences.core.edit
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BillDetailDialog
import app.ui.BillsFragment
import com.main.rifaadmin.data.Bill
import com.google.android.material.navigation.NavigationView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** D1 bills list, D2 bill detail, D5 payment, D6 status, D7 tailor, D8 remove bill. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class BillsTest {
    /**
     * Runs before every test, so bills from an earlier test never appear and bill codes start
     * again on a fresh server.
     */
    @Before
    fun server() {
        AppDriver.startServer()
    }


    /** Posts form fields as multipart/form-data, the way the app sends add-or-edit-bill. */
    private fun multipart(path: String, fields: Map<String, String>): String = AppDriver.serverForm(path, fields)

    /** Adds a bill on the server; returns its code. */
    private fun addBill(customer: String, price: Int, paid: Int, status: String = "pending",
                        fabrics: String = "[]", parts: String = "[]"): String =
        JSONObject(multipart("add-or-edit-bill", mapOf("customerName" to customer, "customerNumber" to "0700",
            "dueDate" to "2030-01-20", "price" to "$price", "paid" to "$paid", "remaining" to "${price - paid}",
            "fabrics" to fabrics, "parts" to parts, "status" to status))).getString("code")

    /**
     * The login happens only when no activity is passed; failedLoadShowsErrorAndRetryLoads passes
     * its own so that only the opening of the list runs offline.
     */
    private fun openBills(main: AppCompatActivity = AppDriver.loginAsAdmin() as AppCompatActivity): BillsFragment {
        // The drawer item runs as if it were tapped, without opening the drawer.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.orders, 0)
        AppDriver.settle()
        // The cast fails if navigation ended on anything other than BillsFragment.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as BillsFragment
    }

    private fun BillsFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun BillsFragment.rows(): List<String> {
        val rv = requireView().findViewById<RecyclerView>(R.id.records)
        // Only attached child views are read, so the list is in screen order and leaves out bills
        // scrolled off screen; the indexes match getChildAt, which openDetail relies on.
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.bill_customer_name).text.toString() }
    }

    private fun BillsFragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        AppDriver.settle()
    }

    @Test
    fun billsListFiltersByPeriodAndState() {
        addBill("Ali", 1000, 200)
        addBill("Sara", 500, 300, status = "cut")
        val list = openBills()
        assertTrue(AppDriver.waitUntil { list.text(R.id.billCount) == "2" })
        assertTrue(list.text(R.id.totalAmount).contains("500"))
        assertEquals(setOf("Ali", "Sara"), list.rows().toSet())
        list.tap(R.id.toOption2) // state: cut
        assertTrue(AppDriver.waitUntil { list.text(R.id.billCount) == "1" })
        assertEquals(listOf("Sara"), list.rows())
        list.tap(R.id.fromOption1) // period: today keeps the state
        assertTrue(AppDriver.waitUntil { list.text(R.id.billCount) == "1" })
        list.tap(R.id.toOption5) // state: completed
        assertTrue(AppDriver.waitUntil { list.text(R.id.billCount) == "0" })
    }

    /** Opens the bills list and taps the row of the given customer; returns the detail dialog. */
    private fun openDetail(customer: String): Pair<BillsFragment, BillDetailDialog> {
        val list = openBills()
        assertTrue(AppDriver.waitUntil { list.rows().contains(customer) })
        val rv = list.requireView().findViewById<RecyclerView>(R.id.records)
        // The customer's index in rows equals its child index, because rows maps over the children
        // in order.
        rv.getChildAt(list.rows().indexOf(customer)).performClick()
        AppDriver.settle()
        // single fails the test when no detail dialog or more than one is attached.
        return list to list.childFragmentManager.fragments.filterIsInstance<BillDetailDialog>().single()
    }

    /**
     * reified lets filterIsInstance check T at run time; single throws when no dialog of that type
     * is attached, or more than one.
     */
    private inline fun <reified T> BillsFragment.dialog(): T =
        childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun serverBill(code: String): JSONObject? =
        AppDriver.serverJson("bill-get", mapOf("code" to code)).trim().let { if (it == "null" || it.isEmpty()) null else JSONObject(it) }

    @Test
    fun rowTapOpensDetailWithExpandingSections() {
        addBill("Ali", 1000, 200, status = "cut",
            fabrics = """[{"name":"Velvet","color":"Red","quantity":2.5}]""",
            parts = """[{"quantity":3,"part":"Rail","model":"M1"}]""")
        val (_, detail) = openDetail("Ali")
        val b = detail.binding!!
        assertEquals("Ali", b.customerName.text.toString())
        // Checked with contains, so the assertion holds whatever text surrounds the code of the
        // first bill on a fresh server.
        assertTrue(b.billCode.text.contains("B1001"))
        assertEquals("Cut", b.status.text.toString())
        assertEquals("1000", b.price.text.toString())
        assertEquals("200", b.paid.text.toString())
        assertEquals("800", b.remaining.text.toString())
        // The ISO due date sent by addBill is shown day first, with slashes.
        assertEquals("20/01/2030", b.dueDate.text.toString())
        // Both sections start collapsed until their toggle is clicked.
        assertEquals(View.GONE, b.llFabricTypes.visibility)
        b.fabricToggleButton.performClick()
        assertEquals(View.VISIBLE, b.llFabricTypes.visibility)
        assertEquals(1, b.fabricContainer.childCount)
        // A fabric row shows the name and the color together.
        assertTrue((b.fabricContainer.getChildAt(0).findViewById<TextView>(R.id.modelName)).text.contains("Velvet Red"))
        b.partsToggleButton.performClick()
        assertEquals(View.VISIBLE, b.llPartsQuantity.visibility)
        assertTrue((b.partContainer.getChildAt(0).findViewById<TextView>(R.id.partText)).text.contains("Rail"))
        b.fabricToggleButton.performClick()
        // A second click collapses the section again, so the buttons toggle rather than only open.
        assertEquals(View.GONE, b.llFabricTypes.visibility)
    }

    @Test
    fun paymentFromDetailUpdatesShownBill() {
        val code = addBill("Ali", 1000, 200, fabrics = """[{"name":"Velvet","color":"Red","quantity":2.5}]""")
        val (list, detail) = openDetail("Ali")
        val b = detail.binding!!
        b.confirmButton.performClick()
        AppDriver.settle()
        val pay = list.dialog<app.dialogs.BillDialogFragment>()
        pay.etAmount.setText("300")
        pay.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // A payment of 300 on 200 already paid gives 500 paid, and 500 remains of the price of
        // 1000.
        assertTrue(AppDriver.waitUntil { b.paid.text.toString() == "500" })
        assertEquals("500", b.remaining.text.toString())
        assertEquals(500, serverBill(code)!!.getInt("paid"))
        // The updated bill keeps its single fabric row, so the refresh does not drop the bill's
        // fabrics.
        assertEquals(1, b.fabricContainer.childCount)
        // The payment dialog dismisses itself after a successful save.
        assertTrue(AppDriver.waitUntil { !pay.isAdded })
    }

    @Test
    fun statusChangeFromDetailUpdatesShownBill() {
        val code = addBill("Ali", 1000, 200, status = "cut")
        val (list, detail) = openDetail("Ali")
        val b = detail.binding!!
        b.itemPickerButton.performClick()
        AppDriver.settle()
        val dialog = list.dialog<app.dialogs.BillStatusDialog>()
        // The dialog opens with the bill's current status already chosen.
        assertEquals("cut", dialog.status)
        dialog.requireView().findViewById<View>(R.id.tv_sewn).performClick()
        assertTrue(AppDriver.waitUntil { b.status.text.toString() == "Sewn" })
        // The screen shows the capitalised label while the server keeps the lowercase value.
        assertEquals("sewn", serverBill(code)!!.getString("status"))
        assertTrue(AppDriver.waitUntil { !dialog.isAdded })
    }

    @Test
    fun assignTailorFromDetailUpdatesShownBill() {
        val code = addBill("Ali", 1000, 200)
        val (list, detail) = openDetail("Ali")
        kotlinx.coroutines.runBlocking {
            // The list is written after the detail opens but before the tailor dialog does, as one
            // comma-separated string that the dialog splits into two items.
            app.container.AppContainer.preferences!!.dataStore.edit { it[app.preferences.PreferenceKeys.tailorsListKey] = "Hamid,Karim" }
        }
        val b = detail.binding!!
        b.tailor.performClick()
        AppDriver.settle()
        val dialog = list.dialog<app.dialogs.TailorDialog>()
        assertEquals(listOf("Hamid", "Karim"), dialog.items)
        dialog.binding.autoCompleteText.setText("Karim")
        dialog.binding.saveButton.performClick()
        // contains lets the assertion hold whatever text surrounds the tailor's name.
        assertTrue(AppDriver.waitUntil { b.tailor.text.contains("Karim") })
        assertEquals("Karim", serverBill(code)!!.getString("tailor"))
        assertTrue(AppDriver.waitUntil { !dialog.isAdded })
    }

    @Test
    fun removeBillFromDetailDropsItFromList() {
        addBill("Ali", 1000, 200)
        val code = addBill("Sara", 500, 300)
        val (list, detail) = openDetail("Sara")
        // The button shows at the admin's level; removeButtonHiddenForLowLevel covers the other
        // case.
        assertEquals(View.VISIBLE, detail.binding!!.removeButton.visibility)
        detail.binding!!.removeButton.performClick()
        AppDriver.settle()
        // Removal asks first, and the positive button confirms it.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil { !detail.isAdded })
        // Closing the detail also refreshes the list, which drops to the one remaining bill.
        assertTrue(AppDriver.waitUntil { list.rows() == listOf("Ali") })
        assertEquals("1", list.text(R.id.billCount))
        // The server no longer returns the bill, so the removal reached it.
        assertEquals(null, serverBill(code))
    }

    // ---- rules the jobs rest on ----

    @Test
    fun newStatusClearsTheOldChipsTint() {
        addBill("Ali", 1000, 200, status = "sewn")
        val (list, detail) = openDetail("Ali")
        detail.binding!!.itemPickerButton.performClick()
        AppDriver.settle()
        val dialog = list.dialog<app.dialogs.BillStatusDialog>()
        val sewn = dialog.requireView().findViewById<View>(R.id.tv_sewn)
        // On opening, the chip of the bill's current status is tinted.
        assertTrue(sewn.backgroundTintList != null)
        dialog.requireView().findViewById<View>(R.id.tv_completed).performClick()
        assertTrue(AppDriver.waitUntil { detail.binding!!.status.text.toString() == "Completed" })
        // After a new status is chosen, the previously chosen chip loses its tint.
        assertEquals(null, sewn.backgroundTintList)
    }

    @Test
    fun zeroPaymentIsRefused() {
        val code = addBill("Ali", 1000, 200)
        val (list, detail) = openDetail("Ali")
        detail.binding!!.confirmButton.performClick()
        AppDriver.settle()
        val pay = list.dialog<app.dialogs.BillDialogFragment>()
        pay.etAmount.setText("0")
        pay.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        AppDriver.settle()
        // An amount of 0 gets a field error instead of being sent.
        assertEquals("Enter an amount above zero", pay.etAmount.error?.toString())
        assertTrue(pay.isAdded)
        assertEquals(View.VISIBLE, pay.requireView().findViewById<View>(R.id.layoutButtons).visibility)
        // The bill stays unchanged both on screen and on the server, so nothing was saved.
        assertEquals("200", detail.binding!!.paid.text.toString())
        assertEquals(200, serverBill(code)!!.getInt("paid"))
    }

    @Test
    fun statusThatFailsToSaveLeavesShownBill() {
        val code = addBill("Ali", 1000, 200)
        val (list, detail) = openDetail("Ali")
        multipart("remove-bill", mapOf("code" to code)) // gone from the server behind the app's back
        detail.binding!!.itemPickerButton.performClick()
        AppDriver.settle()
        val dialog = list.dialog<app.dialogs.BillStatusDialog>()
        val result = dialog.requireView().findViewById<TextView>(R.id.tv_result)
        dialog.requireView().findViewById<View>(R.id.tv_completed).performClick()
        // The dialog reports the failure itself; the shorter wait of 5 s is still enough because
        // the failing call answers at once.
        assertTrue(AppDriver.waitUntil(5000) { result.text.toString() == "Status update failed" })
        // The shown status keeps the pending value that addBill set.
        assertEquals("Pending", detail.binding!!.status.text.toString())
    }

    @Test
    fun failedLoadShowsErrorAndRetryLoads() {
        addBill("Ali", 1000, 200)
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        val list = AppDriver.offline { openBills(main) }
        // Once offline returns, the remote config points at the server again, so the retry from
        // the error dialog's positive button loads the bill; by then the loading view is already
        // hidden.
        assertEquals(View.GONE, list.binding.loadingContainer.visibility)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil { list.rows() == listOf("Ali") })
    }

    @Test
    fun recycledRowDropsThePreviousDueDate() {
        addBill("Ali", 1000, 200)
        // This bill is sent with no dueDate field, so its row has no due date to show.
        multipart("add-or-edit-bill", mapOf("customerName" to "Sara", "price" to "500", "paid" to "0"))
        val list = openBills()
        assertTrue(AppDriver.waitUntil { list.rows().size == 2 })
        val rv = list.requireView().findViewById<RecyclerView>(R.id.records)
        val row = rv.getChildViewHolder(rv.getChildAt(list.rows().indexOf("Ali")))
        val due = row.itemView.findViewById<TextView>(R.id.bill_due_date)
        assertEquals("20/01/2030", due.text.toString())
        // Binding Ali's row holder to Sara's position imitates recycling; the due date must become
        // empty rather than keep Ali's value.
        list.adapter.onBindViewHolder(row, list.adapter.items.indexOfFirst { (it as Bill).customerName == "Sara" })
        assertEquals("", due.text.toString())
    }

    @Test
    fun removeButtonHiddenForLowLevel() {
        addBill("Ali", 1000, 200)
        val list = openBills()
        kotlinx.coroutines.runBlocking {
            // The level changes after the list opens but before the detail does, so the detail
            // reads level 2.
            app.container.AppContainer.preferences!!.dataStore.edit { it[app.preferences.PreferenceKeys.levelKey] = 2 }
        }
        assertTrue(AppDriver.waitUntil { list.rows().contains("Ali") })
        // With one bill seeded, child 0 is Ali's row.
        list.requireView().findViewById<RecyclerView>(R.id.records).getChildAt(0).performClick()
        AppDriver.settle()
        val detail = list.dialog<BillDetailDialog>()
        assertEquals(View.GONE, detail.binding!!.removeButton.visibility)
        // At this level only removal is hidden; editing stays available.
        assertEquals(View.VISIBLE, detail.binding!!.editButton.visibility)
    }
}
