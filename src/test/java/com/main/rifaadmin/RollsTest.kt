/*
 * Drives the inventory screens through its product and roll dialogs against the server started
 * before each test. Every test first seeds products and a roll through direct JSON calls. It then
 * opens the inventory from the drawer and reaches a dialog by clicking the first row or its roll
 * chip. The results are checked both in the dialog's views and by reading the roll back from the
 * server. Quantities are entered in metres but stored in whole centimetres, so 15 m is seeded as
 * 1500. A separate test renders a roll tag and decodes its barcode to prove the printed code.
 */
package com.main.rifaadmin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.common.BillPrinter
import app.common.ColorPalette
import app.dialogs.NewRollDialog
import app.dialogs.AddRollDialogFragment
import app.dialogs.RollDetailFragment
import app.dialogs.QuantityDialogFragment
import app.dialogs.ProductDetailFragment
import app.ui.InventoryFragment
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** E5 add a roll and print its tag, E6 roll detail: edit, remove, print, change stock; against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RollsTest {
    /**
     * Token for the direct server calls, refreshed before every test; when empty, the calls are
     * sent without one.
     */
    private var token = ""

    @Before
    fun server() {
        AppDriver.startServer()
        token = AppDriver.serverToken()
    }

    @Test
    fun addRollWithColourAndPictureThenPrintTag() {
        seed()
        val detail = openDetail(openInventory())
        detail.binding!!.closeButton.performClick() // the detail's add-roll button
        AppDriver.settle()
        val add = findDialog(NewRollDialog::class.java)
        val b = add.binding!!
        assertEquals("Silk Curtain", b.tvName.text.toString())
        // Colour from the palette.
        add.tvColor.performClick()
        AppDriver.settle()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dropdownList)
        // Picks the fourth palette entry by its position; the test expects that entry's letter to
        // be C.
        list.performItemClick(list.adapter.getView(3, null, list), 3, 3L)
        AppDriver.settle()
        assertEquals("C", add.selectedColor.colorLetter)
        // Picture from the gallery.
        add.imageView.performClick()
        val act = AppDriver.current!!
        // The gallery request is taken from the shadow and answered with a JPEG file Uri, as the
        // picker would.
        val pick = shadowOf(act).nextStartedActivityForResult
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture()))
        // The picture loads asynchronously, so the test waits for a BitmapDrawable and keeps the
        // outcome to assert at the end.
        val shown = AppDriver.waitUntil(10000) { add.imageView.drawable is BitmapDrawable }
        add.etQuantity.setText("3")
        add.addBtn.performClick()
        // The success state is the progress layout becoming visible. The title then shows the new
        // roll's code, R2 because P102 already holds R1.
        assertTrue(AppDriver.waitUntil { b.progressLayout.visibility == View.VISIBLE })
        assertEquals("R2", b.tvTitle.text.toString())
        assertEquals(str("product_added_successfully"), b.text2.text.toString())
        val roll = rolls("P102").map { it.asJsonObject }.single { it["rollCode"].asString == "R2" }
        // The "3" entered in metres must be stored as 300 centimetres on the server.
        assertEquals(300, roll["quantityInCm"].asInt)
        assertEquals("C", roll["colorLetter"].asString)
        // Print the tag: no error shows.
        b.imageButton.performClick()
        AppDriver.settle()
        // The tag print must leave neither name field with an error set.
        assertNull(b.tvName.error)
        assertNull(add.tvName.error)
        assertTrue(shown)
        // The stored image path proves the picked picture was uploaded, not just shown.
        assertTrue(roll["imageUrl"].asString.startsWith("uploads/"))
    }

    @Test
    fun rollDetailChangesStockEditsPrintsAndRemoves() {
        seed()
        val rd = openRoll(openInventory())
        val b = rd.binding!!
        assertEquals("Silk Curtain", b.tvProductName.text.toString())
        assertEquals("P102R1", b.tvRollCode.text.toString())
        // The seeded 1500 cm is shown as 15.0 m.
        assertEquals("15.0 m", b.tvRollQuantity.text.toString())
        // Add 2.5 m, with the preview of the new stock.
        var q = quantity(b.btnAdd)
        assertEquals("add", q.mode)
        q.etQuantity.setText("2.5")
        // The preview updates as the text changes: 1500 cm plus 2.5 m is 1750 cm, shown as 17.5 m
        // before saving.
        assertEquals("17.5 m", q.binding.tvResult.text.toString())
        q.saveBtn.performClick()
        // The quantity dialog removes itself once the server accepts the change, so its leaving
        // marks the save as done.
        assertTrue(AppDriver.waitUntil { !q.isAdded })
        assertEquals(1750, stock("P102", "R1"))
        assertEquals("17.5 m", b.tvRollQuantity.text.toString())
        // Subtract 5 m.
        q = quantity(b.btnSubtract)
        assertEquals("subtract", q.mode)
        q.etQuantity.setText("5")
        // 1750 cm minus 5 m gives 1250 cm, previewed as 12.5 m.
        assertEquals("12.5 m", q.binding.tvResult.text.toString())
        q.saveBtn.performClick()
        assertTrue(AppDriver.waitUntil { !q.isAdded })
        assertEquals(1250, stock("P102", "R1"))
        // Edit the roll: 7 m.
        b.btnEdit.performClick()
        AppDriver.settle()
        val edit = findDialog(AddRollDialogFragment::class.java)
        // The edit dialog starts from the current stock in metres, 1250 cm shown as 12.5.
        assertEquals("12.5", edit.etQuantity.text.toString())
        edit.etQuantity.setText("7")
        edit.saveBtn.performClick()
        assertTrue(AppDriver.waitUntil { !edit.isAdded })
        assertEquals(700, stock("P102", "R1"))
        assertEquals("7.0 m", b.tvRollQuantity.text.toString())
        // Print the tag.
        b.btnPrint.performClick()
        AppDriver.settle()
        assertTrue(rd.isAdded)
        // Remove the roll.
        b.btnRemove.performClick()
        AppDriver.settle()
        // The removal asks for confirmation, and only the positive button of the latest alert goes
        // ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil { !rd.isAdded })
        assertEquals(0, rolls("P102").size())
    }

    // ---- rules the jobs rest on ----

    @Test
    fun subtractingMoreThanStockOrZeroIsRefused() {
        seed()
        val rd = openRoll(openInventory())
        val q = quantity(rd.binding!!.btnSubtract)
        // 16 m is more than the 15 m in stock. The dialog stays open with an error, and the server
        // still holds 1500 cm.
        q.etQuantity.setText("16")
        q.saveBtn.performClick()
        AppDriver.settle()
        assertTrue(q.isAdded)
        assertEquals(str("err_insufficient_stock"), q.etQuantity.error.toString())
        assertEquals(View.VISIBLE, q.binding.layout.visibility)
        assertEquals(1500, stock("P102", "R1"))
        // Zero is refused with its own error, again with no change on the server.
        q.etQuantity.setText("0")
        q.saveBtn.performClick()
        AppDriver.settle()
        assertTrue(q.isAdded)
        assertEquals(str("err_quantity_positive"), q.etQuantity.error.toString())
        assertEquals(View.VISIBLE, q.binding.layout.visibility)
        assertEquals(1500, stock("P102", "R1"))
    }

    @Test
    fun twoDecimalAmountAddsExactCentimetres() {
        seed()
        val q = quantity(openRoll(openInventory()).binding!!.btnAdd)
        // 0.29 m must become exactly 29 cm, so 1500 becomes 1529 with no rounding loss.
        q.etQuantity.setText("0.29")
        assertEquals("15.29 m", q.binding.tvResult.text.toString())
        q.saveBtn.performClick()
        assertTrue(AppDriver.waitUntil { !q.isAdded })
        assertEquals(1529, stock("P102", "R1"))
    }

    @Test
    fun removedRollLeavesTheProductsRollList() {
        seed()
        // Adds a second roll to P102, which receives code R2 and 8 m. After R1 is removed, only R2
        // remains in the product's list.
        call("add-or-edit-roll", mapOf("productCode" to "P102", "quantity" to 800, "color" to "B"))
        val inv = openInventory()
        val rd = openRoll(inv)
        rd.binding!!.btnRemove.performClick()
        AppDriver.settle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil { !rd.isAdded })
        // The toast after removal uses the product-removed string.
        assertEquals(str("toast_product_removed"), ShadowToast.getTextOfLatestToast())
        val detail = openDetail(inv)
        // The product's roll list is filled only after it is expanded, so the test waits for the
        // first child.
        detail.binding!!.expandIcon.performClick()
        assertTrue(AppDriver.waitUntil { detail.binding!!.rollsContainer.childCount > 0 })
        assertEquals(1, detail.binding!!.rollsContainer.childCount)
        assertEquals("R2", detail.binding!!.rollsContainer.getChildAt(0).findViewById<TextView>(R.id.rollCode).text.toString())
    }

    @Test
    fun tagCarriesCode128OfProductAndRoll() {
        val app = RuntimeEnvironment.getApplication()
        // Renders the tag directly, without the UI. It decodes the bitmap's pixels with ZXing to
        // check that the barcode holds the product and roll code together as CODE_128.
        val tag = BillPrinter.renderLabel(app, "Silk Curtain", "P102R1", ColorPalette.getColorItem(ColorPalette.getColorIndex("R")))
        val pixels = IntArray(tag.width * tag.height).also { tag.getPixels(it, 0, tag.width, 0, 0, tag.width, tag.height) }
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(tag.width, tag.height, pixels))))
        assertEquals("P102R1", read.text)
        assertEquals(BarcodeFormat.CODE_128, read.barcodeFormat)
    }

    // ---- helpers ----

    /** Velvet P101 without rolls; Silk Curtain P102 with roll R1 of 15 m, red. */
    private fun seed() {
        // Product codes follow creation order, so Velvet becomes P101 and Silk Curtain P102. The
        // roll's quantity of 1500 is in centimetres.
        call("add-or-edit-product", mapOf("name" to "Velvet", "categoryIndex" to 2, "cost" to 40, "price" to 90))
        call("add-or-edit-product", mapOf("name" to "Silk Curtain", "categoryIndex" to 1, "cost" to 100, "price" to 150, "description" to "shiny"))
        call("add-or-edit-roll", mapOf("productCode" to "P102", "quantity" to 1500, "color" to "R"))
    }

    /**
     * Parsed as a generic JsonElement because some endpoints answer with an object and the roll
     * list with an array.
     */
    private fun call(path: String, body: Map<String, Any>): JsonElement =
        Gson().fromJson(AppDriver.serverJson(path, body, token.ifEmpty { null }), JsonElement::class.java)

    private fun rolls(product: String): JsonArray = call("rolls-for-product-get", mapOf("code" to product)).asJsonArray

    /**
     * single fails the test if the roll is missing or appears twice.
     */
    private fun stock(product: String, roll: String): Int =
        rolls(product).map { it.asJsonObject }.single { it["rollCode"].asString == roll }["quantityInCm"].asInt

    private fun openInventory(): InventoryFragment {
        // Logs in and opens the inventory through the navigation view's menu, then reads the
        // fragment now in the nav host.
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.inventory, 0)
        AppDriver.settle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as InventoryFragment
    }

    /** The first inventory row is Silk Curtain (newest first): the row opens the product. */
    private fun openDetail(inv: InventoryFragment): ProductDetailFragment {
        row(inv.rvInventory).performClick()
        AppDriver.settle()
        return findDialog(ProductDetailFragment::class.java)
    }

    /** The row's roll chip opens the roll. */
    private fun openRoll(inv: InventoryFragment): RollDetailFragment {
        row(inv.rvInventory).findViewById<View>(R.id.cardRoll).performClick()
        AppDriver.settle()
        return findDialog(RollDetailFragment::class.java)
    }

    private fun quantity(button: View): QuantityDialogFragment {
        button.performClick()
        AppDriver.settle()
        return findDialog(QuantityDialogFragment::class.java)
    }

    /**
     * Fails with a null error if the first row has not been laid out yet.
     */
    private fun row(list: RecyclerView): View = list.findViewHolderForAdapterPosition(0)!!.itemView

    private fun str(name: String): String {
        val app = RuntimeEnvironment.getApplication()
        return app.getString(app.resources.getIdentifier(name, "string", app.packageName))
    }

    /**
     * Walks every fragment and, recursively, each one's child fragment manager, because dialogs
     * may be shown from nested managers.
     */
    private fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /**
     * Only added instances count, so a dialog dismissed earlier in the same test is skipped. If
     * none is shown, the test fails naming the type.
     */
    private fun <T : DialogFragment> findDialog(type: Class<T>): T =
        allFragments((AppDriver.current as AppCompatActivity).supportFragmentManager).filterIsInstance(type).firstOrNull { it.isAdded }
            ?: error("${type.simpleName} not shown")

    private fun picture(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "roll.jpg")
        // A small solid green JPEG in the cache stands in for the gallery picture.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}
