/*
 * Tests the search screen, scanning from a gallery picture and the retry screen, against the
 * server started before each test. Each test seeds a product with one roll and a bill, both
 * matching "silk". It then drives the UI from the logged-in main activity. Search results are
 * checked through the RecyclerView rows and the dialogs they open. Scanning writes a generated
 * barcode picture to the cache and serves it through the shadow content resolver. It then runs the
 * scanner activity by hand and feeds its result back to the main activity, whose view models must
 * then hold the scanned product, roll or bill.
 */
package com.main.rifaadmin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.BillDetailDialog
import app.dialogs.RollDetailFragment
import app.dialogs.ProductDetailFragment
import app.network.TokenHolder
import app.ui.SearchFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** H1 search, H2 scan from a picked picture, I1 TryAgainActivity; against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchScanTest {
    private var token = ""

    @Before
    fun server() {
        AppDriver.startServer()
        token = AppDriver.serverToken()
    }

    @Test
    fun searchShowsProductsAndBillsAndOpensThem() {
        seed()
        val fragment = openSearch()
        search(fragment, "silk")
        val list = fragment.rvSearchResults
        // "silk" matches the product and the bill, so the list holds one product row followed by
        // one bill row.
        assertEquals(2, list.adapter!!.itemCount)
        // The product row: tapping the row opens the product, tapping its roll chip opens the roll.
        val productRow = row(list, 0)
        assertEquals("Silk Curtain", text(productRow, "tvName"))
        productRow.performClick()
        AppDriver.settle()
        // The product dialog is shown on the search fragment's child manager.
        assertTrue(texts(assertShown(fragment.childFragmentManager, ProductDetailFragment::class.java)).contains("Silk Curtain"))
        dismissAll(fragment.childFragmentManager)
        productRow.findViewById<View>(id("cardRoll")).performClick()
        AppDriver.settle()
        // The roll dialog is shown on the parent manager, unlike the product dialog, and shows the
        // full product and roll code.
        assertTrue(texts(assertShown(fragment.parentFragmentManager, RollDetailFragment::class.java)).contains("P101R1"))
        dismissAll(fragment.parentFragmentManager)
        val billRow = row(list, 1)
        // The bill row shows its code with a leading hash.
        assertEquals("#B1001", text(billRow, "bill_code"))
        billRow.performClick()
        AppDriver.settle()
        assertTrue(texts(assertShown(fragment.childFragmentManager, BillDetailDialog::class.java)).contains("Silk Road"))
    }

    @Test
    fun recycledBillRowDropsThePreviousDueDate() {
        seed()
        // A third match, a bill with no due date, which falls at position 2.
        call("add-or-edit-bill", mapOf("customerName" to "Silk Way", "price" to 200, "paid" to 0))
        val fragment = openSearch()
        search(fragment, "silk")
        val list = fragment.rvSearchResults
        val holder = list.findViewHolderForAdapterPosition(1) as RecyclerView.ViewHolder
        // The seeded due date 2030-01-02 is shown as day/month/year, 02/01/2030.
        assertEquals("02/01/2030", text(holder.itemView, "bill_due_date"))
        (list.adapter as app.adapter.SearchResultAdapter).onBindViewHolder(holder, 2)
        assertEquals("", text(holder.itemView, "bill_due_date"))
    }

    @Test
    fun searchRefusesEmptyQueryReportsNothingFoundAndFailure() {
        seed()
        val fragment = openSearch()
        search(fragment, "silk")
        assertEquals(2, fragment.rvSearchResults.adapter!!.itemCount)
        // An empty query sends nothing: the earlier results stay.
        search(fragment, "")
        assertEquals(2, fragment.rvSearchResults.adapter!!.itemCount)
        // Nothing found: the list empties and a toast says so.
        search(fragment, "nothing-like-this")
        assertEquals(0, fragment.rvSearchResults.adapter!!.itemCount)
        // A search with no matches empties the list and shows the empty-result toast.
        assertEquals(str("tst_eempty"), ShadowToast.getTextOfLatestToast())
        // The server refuses (a token it does not know): TryAgainActivity shows the message; retry returns.
        val good = TokenHolder.accessToken
        // An unknown token makes the server refuse the search, which opens TryAgainActivity with
        // the error message.
        TokenHolder.accessToken = "not-a-token"
        search(fragment, "silk")
        val tryAgain = AppDriver.current!!
        assertEquals(TryAgainActivity::class.java, tryAgain.javaClass)
        assertEquals(str("tst_eerror"), (AppDriver.view("messageText") as TextView).text.toString())
        // The good token is restored before retrying, so the retry finishes the activity and the
        // next search succeeds again.
        TokenHolder.accessToken = good
        AppDriver.click("retryButton")
        assertTrue(tryAgain.isFinishing)
        search(fragment, "silk")
        assertEquals(2, fragment.rvSearchResults.adapter!!.itemCount)
    }

    @Test
    fun scanOfProductLabelOpensProductAndRoll() {
        seed()
        val main = AppDriver.loginAsAdmin() as MainActivity
        scan(main, barcode("P101R1"))
        val dialog = assertShown(main.supportFragmentManager, ProductDetailFragment::class.java)
        assertEquals("launchedFromBarcode", dialog.arguments?.getString("todo"))
        assertTrue(texts(dialog).contains("Silk Curtain"))
        // A product-and-roll code opens both the product and the roll dialog.
        assertTrue(texts(assertShown(main.supportFragmentManager, RollDetailFragment::class.java)).contains("P101R1"))
        // The scan also loads the product and roll into the activity's view models.
        assertEquals("P101", main.productViewModel.value.product.value?.productCode)
        assertEquals("R1", main.productViewModel.value.roll.value?.rollCode)
    }

    @Test
    fun scanOfBillCodeOpensBill() {
        seed()
        val main = AppDriver.loginAsAdmin() as MainActivity
        scan(main, barcode("B1001"))
        assertTrue(texts(assertShown(main.supportFragmentManager, BillDetailDialog::class.java)).contains("Silk Road"))
        assertEquals("B1001", main.billViewModel.value.bill.value?.billCode)
    }

    @Test
    fun scanBranches() {
        seed()
        // Since Silk Curtain is P101, this bare product gets P102 and has no rolls.
        call("add-or-edit-product", mapOf("name" to "Bare", "categoryIndex" to 0, "cost" to 1, "price" to 2))
        val main = AppDriver.loginAsAdmin() as MainActivity
        // A product with no rolls still opens, without a roll.
        scan(main, barcode("P102"))
        assertShown(main.supportFragmentManager, ProductDetailFragment::class.java)
        assertNull(main.productViewModel.value.roll.value)
        dismissAll(main.supportFragmentManager)
        // A code the server does not know: a toast says so.
        scan(main, barcode("B9999"))
        // B9999 was never created, so the lookup reports not found.
        assertEquals(str("not_found"), ShadowToast.getTextOfLatestToast())
        // A picture without a code: the scanner says so and nothing opens.
        val blank = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val scanner = scan(main, blank)
        assertEquals(str("no_barcode_found"), ShadowToast.getTextOfLatestToast())
        // A blank picture holds no code: the scanner finishes with RESULT_CANCELED, and the main
        // activity receives nothing to open.
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
    }

    // ---- helpers ----

    /** A product with one roll and a bill, both matching "silk". */
    private fun seed() {
        call("add-or-edit-product", mapOf("name" to "Silk Curtain", "categoryIndex" to 1, "cost" to 100, "price" to 150))
        call("add-or-edit-roll", mapOf("productCode" to "P101", "quantity" to 2500, "color" to "R"))
        // Only the first argument is a name; the bill is created with code B1001 and a due date
        // given as year-month-day.
        call("add-or-edit-bill", mapOf("customerName" to "Silk Road", "customerNumber" to "0700", "price" to 500, "paid" to 100, "dueDate" to "2030-01-02"))
    }

    /**
     * Token is null when empty, so the call then goes without one.
     */
    private fun call(path: String, body: Map<String, Any>): JsonObject =
        Gson().fromJson(AppDriver.serverJson(path, body, token.ifEmpty { null }), JsonObject::class.java)

    private fun openSearch(): SearchFragment {
        val main = AppDriver.loginAsAdmin() as MainActivity
        AppDriver.click("main_search")
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as SearchFragment
    }

    private fun search(fragment: SearchFragment, query: String) {
        fragment.etSearch.setText(query)
        fragment.searchBtn.performClick()
        // Settled after the click so results, toasts or a newly started activity are in place
        // before the caller asserts.
        AppDriver.settle()
    }

    private fun id(name: String): Int {
        val app = RuntimeEnvironment.getApplication()
        return app.resources.getIdentifier(name, "id", app.packageName)
    }

    private fun str(name: String): String {
        val app = RuntimeEnvironment.getApplication()
        return app.getString(app.resources.getIdentifier(name, "string", app.packageName))
    }

    private fun row(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, name: String): String = row.findViewById<TextView>(id(name)).text.toString()

    private fun <T : DialogFragment> assertShown(fm: FragmentManager, type: Class<T>): T {
        // The first instance of the type is taken, with no check for isAdded. Callers therefore
        // dismiss earlier dialogs before opening another of the same kind.
        val found = fm.fragments.filterIsInstance(type).firstOrNull()
        assertNotNull("${type.simpleName} not shown", found)
        // Being present in the manager is not enough; the dialog window must actually be showing.
        assertTrue(found!!.dialog!!.isShowing)
        return found
    }

    /** The texts the dialog shows. */
    private fun texts(dialog: DialogFragment): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // Only visible TextViews count, so hidden labels cannot satisfy a contains check.
            if (v is TextView && v.isShown) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(dialog.dialog!!.window!!.decorView)
        return out
    }

    private fun dismissAll(fm: FragmentManager) {
        // dismissNow removes the dialogs at once, so a later assertShown does not find the old
        // instance.
        fm.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissNow() }
        AppDriver.settle()
    }

    /** A CODE_128 picture of [code], as a phone camera roll would hold it. */
    private fun barcode(code: String): Bitmap {
        // Encodes the code as CODE_128 in a 600 by 200 matrix, then copies it into a bitmap pixel
        // by pixel with set cells black.
        val matrix = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 600, 200)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height)
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    /**
     * Taps the bottom navigation's scan item, answers the scanner's picture request with [picture]
     * (a PNG in the app's cache, handed over as a content Uri), and hands the scanner's
     * result back to MainActivity. Returns the scanner.
     */
    private fun scan(main: MainActivity, picture: Bitmap): Activity {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "images/scan.png").apply { parentFile!!.mkdirs() }
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The content Uri is mapped in the shadow resolver to the cached file's stream, so the
        // scanner reads the PNG as it would from a provider.
        val uri: Uri = Uri.parse("content://${app.packageName}.provider/images/scan.png")
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        main.findViewById<View>(id("main_scan")).performClick()
        val scanIntent = shadowOf(main).nextStartedActivityForResult.intent
        // The scan button must start BarcodeScannerGalleryActivity for a result; that intent is
        // reused to build the scanner and to return its result.
        assertEquals(BarcodeScannerGalleryActivity::class.java.name, scanIntent.component!!.className)
        shadowOf(app).nextStartedActivity // the same start, as the application saw it
        val scanner = Robolectric.buildActivity(BarcodeScannerGalleryActivity::class.java, scanIntent).setup().get()
        val pick = shadowOf(scanner).nextStartedActivityForResult.intent
        // Drains the application's record of the picker start as well, keeping its queue in step
        // with the scanner's.
        shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        AppDriver.settle()
        // The result goes back to the main activity only once the scanner has finished. The main
        // activity is made current again so later helpers act on it.
        if (scanner.isFinishing) {
            shadowOf(main).receiveResult(scanIntent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
            AppDriver.current = main
            AppDriver.settle()
        }
        return scanner
    }
}
