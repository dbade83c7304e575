/*
 * Drives the app under Robolectric with native graphics, against the server AppDriver starts
 * before each test. Helpers reach the add-bill screen through login and the FAB menu, fill fabric
 * and part rows through their dialogs, and read results back from both the screen and the server's
 * JSON. Each UI step calls AppDriver.settle before the next step reads the screen, and
 * asynchronous outcomes are polled with waitUntil. Print jobs are caught by swapping the
 * activity's print service for a recording proxy, and invoices are checked by decoding their
 * barcode with ZXing.
 */
package com.main.rifaadmin

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.print.PrintManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.BillPrinter
import app.common.ImagePrintAdapter
import app.dialogs.AddBillDialogFragment
import app.dialogs.BillDetailDialog
import app.dialogs.ImagePreviewDialogFragment
import app.ui.BillsFragment
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.main.rifaadmin.add.AddBillActivity
import com.main.rifaadmin.data.Bill
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

/** D3 add a bill from the FAB menu, D4 edit a bill from its detail, D9 print, preview and share the invoice. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AddBillTest {
    @Before
    fun server() {
        AppDriver.startServer()
        // Each activity gets its own context, as on a device (the print service needs it).
        System.setProperty("robolectric.createActivityContexts", "true")
    }

    /**
     * Cleared after each test so the property does not carry over into other test classes run in
     * the same JVM.
     */
    @After
    fun plainContexts() {
        System.clearProperty("robolectric.createActivityContexts")
    }

    // ---- server calls (to set up and read back data) ----


    /** Adds a bill on the server as the app sends it (multipart); returns its code. */
    private fun addBill(customer: String, fabrics: String, parts: String): String =
        JSONObject(AppDriver.serverForm("add-or-edit-bill", mapOf("customerName" to customer, "customerNumber" to "0700",
            "dueDate" to "2030-01-20", "price" to "900", "paid" to "100", "remaining" to "800", "fabrics" to fabrics,
            "parts" to parts, "status" to "pending"))).getString("code")

    /**
     * An unknown code comes back as the text null or as nothing, and both give null here; the trim
     * lets a trailing newline still match.
     */
    private fun serverBill(code: String): JSONObject? =
        AppDriver.serverJson("bill-get", mapOf("code" to code)).trim().let { if (it == "null" || it.isEmpty()) null else JSONObject(it) }

    // ---- the add-bill screen ----

    private fun openAddBill(): AddBillActivity {
        // Starts from the admin's main screen. The cast throws ClassCastException if any other
        // screen ends up in front.
        AppDriver.loginAsAdmin()
        AppDriver.click("fab")
        AppDriver.click("btnAddBill")
        return AppDriver.current as AddBillActivity
    }

    /**
     * Returns the newest dialog Robolectric has recorded, cast to the appcompat AlertDialog used
     * by the list and number dialogs.
     */
    private fun latest(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks an item of the newest list dialog. */
    private fun pick(index: Int) {
        // Passes no row view, so the click handler gets only the position, with the position
        // reused as the item ID.
        latest().listView.performItemClick(null, index, index.toLong())
        AppDriver.settle()
    }

    /** Types into the newest number dialog (metres or count) and applies it. */
    private fun applyNumber(text: String) {
        val dialog = latest()
        // The number dialog reuses the et_search field for its input.
        dialog.findViewById<EditText>(R.id.et_search)!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
    }

    private fun tap(row: View, id: Int) {
        // Each tap settles before returning, so a dialog it opens can be found by latest() in the
        // next step.
        row.findViewById<View>(id).performClick()
        AppDriver.settle()
    }

    /** A fabric-metre row: colour from the palette, metres from the dialog. */
    private fun fillFabricRow(row: View, colour: Int, metres: String) {
        tap(row, R.id.tvDialogFabric) // the name is not chosen (yet): nothing happens
        tap(row, R.id.tvDialogColor)
        val colours = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dropdownList)
        // Unlike pick, this hands the click a real row view from the palette's adapter, at the
        // same index as the position and ID.
        colours.performItemClick(colours.adapter.getView(colour, null, colours), colour, colour.toLong())
        AppDriver.settle()
        tap(row, R.id.tvDialogMetre)
        applyNumber(metres)
    }

    /** A part row: part and model from the pickers, count from the dialog. */
    private fun fillPartRow(row: View, part: Int, model: Int, count: String) {
        tap(row, R.id.tvOrderPart)
        pick(part)
        tap(row, R.id.tvModel)
        pick(model)
        tap(row, R.id.tvOrderQty)
        applyNumber(count)
    }

    private fun fillCustomer(name: String, number: String, price: String, paid: String) {
        AppDriver.type("etCustomerName", name)
        AppDriver.type("etCustomerNumber", number)
        AppDriver.type("etPrice", price)
        AppDriver.type("etPaid", paid)
        // The due-date dialog is a platform android.app.AlertDialog, not the appcompat one
        // latest() casts to. Pressing its positive button accepts the date it opens with, so later
        // checks test the date's format rather than its value.
        AppDriver.click("etDueDate")
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
    }

    /**
     * Returns the children of the LinearLayout with that ID name, in display order. An ID naming
     * another view type throws ClassCastException.
     */
    private fun rows(id: String) = (AppDriver.view(id) as LinearLayout).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    private fun text(id: String) = (AppDriver.view(id) as TextView).text.toString()

    /** Replaces the activity's print service with a recorder of the print jobs it is given. */
    private fun recordPrints(activity: android.app.Activity): MutableList<Pair<String, Any?>> {
        // Each recorded job pairs the print job's name with its document adapter.
        val jobs = mutableListOf<Pair<String, Any?>>()
        val manager = activity.getSystemService(PrintManager::class.java)
        // IPrintManager is a hidden platform interface, so it is loaded by name and implemented by
        // a dynamic proxy.
        val iface = Class.forName("android.print.IPrintManager")
        val recorder = Proxy.newProxyInstance(iface.classLoader, arrayOf(iface)) { _, method, args ->
            if (method.name == "print") {
                // The second argument wraps the adapter, which is read back from its
                // mDocumentAdapter field.
                val delegate = args!![1]
                val adapter = delegate.javaClass.getDeclaredField("mDocumentAdapter").apply { isAccessible = true }.get(delegate)
                jobs += (args[0] as String) to adapter
            }
            // Every proxied call returns null, print included, so nothing reaches a real print
            // service.
            null
        }
        // Replaces the service of this activity's PrintManager only. It must run after the
        // activity exists and before the print click.
        PrintManager::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(manager, recorder)
        return jobs
    }

    private fun barcodeText(bitmap: Bitmap): String {
        // Reads every pixel as an ARGB int, row by row, into one array of width times height.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // decode throws NotFoundException when the bitmap holds no readable barcode, and that
        // fails the test.
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    /**
     * Covers the whole add flow: the form, one row of each kind, saving, printing, and the reset
     * by btnNew.
     */
    @Test
    fun addBillWithRowsShowsCodePrintsAndNewClears() {
        val activity = openAddBill()
        // Remaining is price minus paid, so 1000 - 400 gives 600.
        fillCustomer("Ahmad", "0700123456", "1000", "400")
        assertEquals("600", text("etRemaining"))
        AppDriver.click("btnAddItem")
        // Sets palette entry 2 and 2.5 metres on the first fabric row.
        fillFabricRow(rows("llItems")[0], 2, "2.5")
        AppDriver.click("btnAddPart")
        // Sets the first part, the second model and a count of 3 on the new row in llFabrics.
        fillPartRow(rows("llFabrics")[0], 0, 1, "3")
        AppDriver.click("btnAddBill")
        // Saving is asynchronous, so the success panel is polled for rather than checked at once.
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        assertEquals(View.GONE, AppDriver.view("clBill").visibility)
        // B1001 is the code expected for the only bill this test adds.
        assertEquals("B1001", text("tvBillCode"))
        assertEquals("Ahmad", text("tvCustomerName"))

        val bill = serverBill("B1001")!!
        assertEquals("0700123456", bill.getString("customerNumber"))
        assertEquals(600, bill.getInt("remaining"))
        // Only the sent format is checked, yyyy-MM-dd such as 2030-01-20, because the date is
        // whatever the picker opened with.
        assertTrue(bill.getString("dueDate").matches(Regex("\\d{4}-\\d{2}-\\d{2}")))
        val fabric = JSONArray(bill.getString("fabrics")).getJSONObject(0)
        // A zero delta demands an exact match, which works because 2.5 has an exact binary value.
        assertEquals(2.5, fabric.getDouble("quantity"), 0.0)
        assertTrue(fabric.getString("color").isNotEmpty())
        val part = JSONArray(bill.getString("parts")).getJSONObject(0)
        assertEquals(3, part.getInt("quantity"))
        assertTrue(part.getString("part").isNotEmpty() && part.getString("model").isNotEmpty())

        // Recording must start before btnPrint is clicked, or the job would go to the real print
        // service.
        val prints = recordPrints(activity)
        AppDriver.click("btnPrint")
        // The job is named after the bill code, and its adapter is the app's ImagePrintAdapter.
        assertEquals("Invoice B1001", prints.single().first)
        assertTrue(prints.single().second is ImagePrintAdapter)

        // btnNew brings the form back empty: the success panel hides, the fields clear, and both
        // row lists are emptied.
        AppDriver.click("btnNew")
        assertEquals(View.VISIBLE, AppDriver.view("clBill").visibility)
        assertEquals(View.GONE, AppDriver.view("llSuccess").visibility)
        assertEquals("", text("etCustomerName"))
        assertEquals("", text("etPrice"))
        assertEquals(0, rows("llItems").size + rows("llFabrics").size)
    }

    // ---- the bill detail (bills list row) ----

    private fun openDetail(customer: String): Pair<BillsFragment, BillDetailDialog> {
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        // Opens the bills list through the drawer menu's orders item, as a tap on that item would.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.orders, 0)
        AppDriver.settle()
        val list = main.supportFragmentManager.findFragmentById(R.id.nav_host) as BillsFragment
        val rv = list.requireView().findViewById<RecyclerView>(R.id.records)
        // Rows appear later than the navigation itself, so they are awaited before being searched.
        assertTrue(AppDriver.waitUntil { rv.childCount > 0 })
        // first throws NoSuchElementException if no row shows that customer name.
        val index = (0 until rv.childCount).first {
            rv.getChildAt(it).findViewById<TextView>(R.id.bill_customer_name).text.toString() == customer }
        rv.getChildAt(index).performClick()
        AppDriver.settle()
        // The detail is a child dialog of the list fragment, and single() fails unless there is
        // exactly one.
        return list to list.childFragmentManager.fragments.filterIsInstance<BillDetailDialog>().single()
    }

    /**
     * One fabric row and one part row, sent to the server as JSON text inside the form fields.
     */
    private val fabricsJson = """[{"name":"Velvet","color":"Red","quantity":3.5}]"""
    private val partsJson = """[{"quantity":2,"part":"کلکین","model":"Pleated"}]"""

    /**
     * Edits a stored bill from its detail. The fields and rows are prefilled, and saving keeps the
     * old rows while adding a new one.
     */
    @Test
    fun editBillIsPrefilledAndSavesKeepingRows() {
        val code = addBill("Ali", fabricsJson, partsJson)
        val (list, detail) = openDetail("Ali")
        detail.binding!!.editButton.performClick()
        AppDriver.settle()
        val edit = list.childFragmentManager.fragments.filterIsInstance<AddBillDialogFragment>().single()
        val b = edit.binding!!
        assertEquals("Ali", b.etCustomerName.text.toString())
        // The server's 2030-01-20 is shown as 20/01/2030, day first and separated by slashes.
        assertEquals("20/01/2030", b.etDueDate.text.toString())
        assertEquals("900", b.etPrice.text.toString())
        // One metre row per stored fabric and one count row per stored part.
        assertEquals(1, b.metreFabricList.childCount)
        assertEquals(1, b.countFabricList.childCount)
        b.etCustomerName.setText("Ali Reza")
        // Paid and remaining are set together so they still add up to the price of 900.
        b.etPaid.setText("300")
        b.etRemaining.setText("600")
        b.rightButton.performClick() // a second part row
        AppDriver.settle()
        // The row the click added is the second child, at index 1.
        val row = b.countFabricList.getChildAt(1)
        fillPartRow(row, 1, 0, "4")
        b.saveButton.performClick()
        // The save is confirmed on the server itself, by polling until the new name is stored.
        assertTrue(AppDriver.waitUntil { serverBill(code)!!.getString("customerName") == "Ali Reza" })
        val bill = serverBill(code)!!
        assertEquals(300, bill.getInt("paid"))
        // The untouched fabric row keeps its name and 3.5 metres, while the parts grow from one to
        // two.
        assertEquals("Velvet", JSONArray(bill.getString("fabrics")).getJSONObject(0).getString("name"))
        assertEquals(3.5, JSONArray(bill.getString("fabrics")).getJSONObject(0).getDouble("quantity"), 0.0)
        assertEquals(2, JSONArray(bill.getString("parts")).length())
        // The open detail refreshes to the saved name without being reopened.
        assertTrue(AppDriver.waitUntil { detail.binding?.customerName?.text?.toString() == "Ali Reza" })
    }

    /**
     * The edit dialog accepts only day/month/year input and sends the date as yyyy-MM-dd in ASCII
     * digits.
     */
    @Test
    fun editBillRefusesOtherDatePatternAndSendsAsciiDate() {
        val code = addBill("Ali", fabricsJson, partsJson)
        val (list, detail) = openDetail("Ali")
        detail.binding!!.editButton.performClick()
        AppDriver.settle()
        val b = list.childFragmentManager.fragments.filterIsInstance<AddBillDialogFragment>().single().binding!!
        // A yyyy-MM-dd date is refused: the field gets an error and the dialog's content stays on
        // screen.
        b.etDueDate.setText("2030-01-25")
        b.saveButton.performClick()
        AppDriver.settle()
        assertNotNull(b.etDueDate.error)
        assertEquals(View.VISIBLE, b.contentLayout.visibility)
        val locale = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale("ar", "EG")) // a locale with its own digits
        // The previous default locale is restored in finally, so later tests keep their locale
        // even when an assertion fails.
        try {
            // The date is back in the accepted day/month/year form, now under a locale whose
            // number formatting uses its own digits.
            b.etDueDate.setText("20/01/2030")
            b.etCustomerName.setText("Ali Reza")
            b.saveButton.performClick()
            assertTrue(AppDriver.waitUntil { serverBill(code)!!.getString("customerName") == "Ali Reza" })
            // The server still receives ASCII digits in yyyy-MM-dd, so the sent date does not
            // follow the default locale.
            assertEquals("2030-01-20", serverBill(code)!!.getString("dueDate"))
        } finally { java.util.Locale.setDefault(locale) }
    }

    /**
     * Checks the invoice image first, then the detail's print, preview and share buttons in turn.
     */
    @Test
    fun invoicePrintsPreviewsAndShares() {
        addBill("Sara", fabricsJson, partsJson)
        val (list, detail) = openDetail("Sara")
        // The bill is the value held by the detail's view model.
        val bill = detail.billViewModel.bill.value!!
        val invoice = BillPrinter.renderBill(list.requireContext(), bill)
        // The rendered invoice carries a barcode whose text is the bill code.
        assertEquals("B1001", barcodeText(invoice))

        val prints = recordPrints(list.requireActivity())
        detail.binding!!.printButton.performClick()
        AppDriver.settle()
        assertEquals("Invoice B1001", prints.single().first)

        detail.binding!!.previewButton.performClick()
        AppDriver.settle()
        val preview = list.childFragmentManager.fragments.filterIsInstance<ImagePreviewDialogFragment>().single()
        // The preview receives the image as encoded bytes under arg_bitmap; more than 1000 bytes
        // rules out an empty image.
        assertTrue(preview.arguments!!.getByteArray("arg_bitmap")!!.size > 1000)
        preview.dismiss()
        AppDriver.settle()

        detail.binding!!.shareButton.performClick() // a chooser, not an app screen: read it before settle()
        // Robolectric queues started activities, and this takes the oldest one not yet read.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.main.rifaadmin.provider", uri.authority)
        val file = java.io.File(list.requireContext().cacheDir, "images/image.png")
        // The shared URI must be the one FileProvider gives for images/image.png in the cache
        // directory, so the file read below is the file that was shared.
        assertEquals(androidx.core.content.FileProvider.getUriForFile(list.requireContext(), uri.authority!!, file), uri)
        val png = file.readBytes()
        // 0x89 followed by 'P' begins the PNG signature, so the file holds PNG data.
        assertEquals(0x89.toByte(), png[0])
        assertEquals('P'.code.toByte(), png[1])
    }

    // ---- rules the jobs rest on ----

    @Test
    fun remainingIsComputedAsTyped() {
        openAddBill()
        AppDriver.type("etPrice", "1000")
        // Typing a price fills paid with 0, so remaining starts equal to the price.
        assertEquals("0", text("etPaid"))
        assertEquals("1000", text("etRemaining"))
        AppDriver.type("etPaid", "250")
        // Paying 250 of 1000 leaves 750.
        assertEquals("750", text("etRemaining"))
        AppDriver.type("etPrice", "200")
        // Nothing is clamped: a price of 200 with 250 paid gives -50.
        assertEquals("-50", text("etRemaining"))
    }

    @Test
    fun requiredFieldLeftEmptyIsRefused() {
        val activity = openAddBill()
        // Every field except the customer name is filled.
        fillCustomer("", "0700123456", "1000", "400")
        AppDriver.click("btnAddBill")
        // The empty field gets an error and the success panel stays hidden.
        assertNotNull(activity.etCustomerName.error)
        assertEquals(View.GONE, AppDriver.view("llSuccess").visibility)
        AppDriver.type("etCustomerName", "Ahmad")
        // With the name filled in, emptying the price is refused the same way.
        AppDriver.type("etPrice", "")
        AppDriver.click("btnAddBill")
        assertNotNull(activity.etPrice.error)
        assertEquals(View.VISIBLE, AppDriver.view("clBill").visibility)
        // Neither refused attempt reached the server, so no bill B1001 exists.
        assertNull(serverBill("B1001"))
    }

    @Test
    fun badDueDateIsRefusedAndPersianDatesAreSent() {
        // Logs in through the login screen rather than loginAsAdmin, so a language can be chosen
        // first.
        AppDriver.launch()
        AppDriver.click("firstRow") // Persian: the app's dates get Persian digits
        AppDriver.type("username_input", "admin")
        AppDriver.type("password_input", "rifa-admin-2024")
        AppDriver.click("login_button")
        AppDriver.click("fab")
        AppDriver.click("btnAddBill")
        val activity = AppDriver.current as AddBillActivity
        fillCustomer("Ahmad", "0700123456", "1000", "400")
        // Keeps the picker's date exactly as displayed, to type it back later.
        val picked = text("etDueDate")
        // An ASCII yyyy-MM-dd date typed by hand is refused under this language.
        AppDriver.type("etDueDate", "2030-01-20")
        AppDriver.click("btnAddBill")
        assertNotNull(activity.etDueDate.error)
        assertEquals(View.VISIBLE, AppDriver.view("clBill").visibility)
        // Typing the picker's own text back is accepted, and the bill is stored.
        AppDriver.type("etDueDate", picked)
        AppDriver.click("btnAddBill")
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        assertNotNull(serverBill("B1001"))
    }

    @Test
    fun fabricRowRemovedBeforeSavingIsNotSent() {
        openAddBill()
        fillCustomer("Ahmad", "0700123456", "500", "0")
        AppDriver.click("btnAddItem")
        // Two rows are added, so removing one still leaves a row to send.
        AppDriver.click("btnAddItem")
        fillFabricRow(rows("llItems")[0], 1, "1.5")
        fillFabricRow(rows("llItems")[1], 3, "4")
        // mbClose drops the first row, the one with 1.5 metres, from the layout.
        tap(rows("llItems")[0], R.id.mbClose)
        assertEquals(1, rows("llItems").size)
        AppDriver.click("btnAddBill")
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        val fabrics = JSONArray(serverBill("B1001")!!.getString("fabrics"))
        assertEquals(1, fabrics.length())
        // Only the second row's 4 metres is sent, so a removed row is left out of the bill.
        assertEquals(4.0, fabrics.getJSONObject(0).getDouble("quantity"), 0.0)
    }
}
