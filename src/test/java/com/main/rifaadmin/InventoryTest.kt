/*
 * Robolectric tests, in native graphics mode so JPEGs really decode into bitmaps, for the
 * inventory list, adding a product with a picture, product detail, and editing and removing a
 * product. Each test starts the server and fetches an admin token into the token field before
 * anything else. Call sends JSON with that token and parses any answer with Gson, while
 * withPicture sends a multipart request with it. seed() makes two products with one roll each, so
 * the codes, quantities and totals are known in advance. The UI path runs from login through the
 * drawer to InventoryFragment, then a row tap opens ProductDetailFragment. Alternatively it runs
 * from login through the FAB to AddProductActivity. findDialog searches every nested fragment
 * manager for an added dialog.
 */
package com.main.rifaadmin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.container.AppContainer
import app.dialogs.NewRollDialog
import app.dialogs.AddProductDialogFragment
import app.dialogs.ImagePreviewDialogFragment
import app.dialogs.ProductDetailFragment
import app.preferences.PreferenceKeys
import app.ui.InventoryFragment
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.main.rifaadmin.add.AddProductActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** E1 inventory list, E2 add product, E3 product detail, E4 edit and remove product; against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InventoryTest {
    private var token = ""

    @Before
    fun server() {
        AppDriver.startServer()
        token = AppDriver.serverToken()
    }

    @Test
    fun inventoryListShowsTotalsAndFollowsTheTabs() {
        // Roll quantities are sent in hundredths of a metre (1000 and 2500), giving 10 m + 25 m =
        // 35.0 m. The cost is 10 × 40 + 25 × 100 = 2900.
        seed()
        val inv = openInventory()
        assertEquals(2, inv.rvInventory.adapter!!.itemCount)
        assertEquals("35.0 m", inv.binding.totalQuantityText.text.toString())
        assertEquals("Total: 2900", inv.binding.totalCostText.text.toString())
        inv.binding.typeWindow.performClick() // Fabrics: categoryIndex 1
        AppDriver.settle()
        // The category filter leaves only the 25 m roll at cost 100, so the totals become 25.0 m
        // and 25 × 100 = 2500.
        assertEquals(1, inv.rvInventory.adapter!!.itemCount)
        assertEquals("Silk Curtain", text(row(inv.rvInventory, 0), "tvName"))
        assertEquals("25.0 m", inv.binding.totalQuantityText.text.toString())
        assertEquals("Total: 2500", inv.binding.totalCostText.text.toString())
        // The category goes back to all before the date chip. Both products were added today, so
        // both rows return.
        inv.binding.typeAll.performClick()
        inv.binding.dateToday.performClick() // added today
        AppDriver.settle()
        assertEquals(2, inv.rvInventory.adapter!!.itemCount)
    }

    @Test
    fun addProductWithPictureShowsSuccessAndOpensAddRoll() {
        val act = openAddProduct()
        // Category position 2, cost 30, price 60 and description light are later checked against
        // what the server stored.
        fill(act, "Linen", 2, "30", "60", "light")
        pickPicture(act)
        // Waits up to 10000 ms for the picked JPEG to decode into the image view, so the picture
        // is in place before submitting.
        assertTrue(AppDriver.waitUntil(10000) { act.ivImage.drawable is BitmapDrawable })
        AppDriver.click("btnAddProduct")
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        // On an empty server the first product gets code P101, the same code seed() gives its
        // first product.
        assertEquals("P101", (AppDriver.view("tvCode") as TextView).text.toString())
        assertEquals("Linen", (AppDriver.view("tvName") as TextView).text.toString())
        val stored = call("product-and-roll-get", mapOf("code" to "P101")).asJsonObject
        assertEquals(2, stored["categoryIndex"].asInt)
        assertEquals(30, stored["costPerMetre"].asInt)
        assertEquals(60, stored["pricePerMetre"].asInt)
        assertEquals("light", stored["description"].asString)
        // The uploads/ prefix shows the picture reached the server and was stored as a file path.
        assertTrue(stored["imageUrl"].asString.startsWith("uploads/"))
        AppDriver.click("btnAddRoll")
        // single() fails if the add-roll dialog is missing or opened twice. The dialog must carry
        // the new product's name, code and price.
        val addRoll = act.supportFragmentManager.fragments.filterIsInstance<NewRollDialog>().single()
        assertEquals("Linen", addRoll.binding!!.tvName.text.toString())
        assertEquals("P101", addRoll.productViewModel.roll.value?.productCode)
        assertEquals(60, addRoll.productViewModel.product.value!!.pricePerMetre)
    }

    @Test
    fun addRollOpensAfterAddingWithBlankCostAndPrice() {
        val act = openAddProduct()
        // Cost and price are left blank. The add-roll dialog must still open, with a price per
        // metre of 0.
        fill(act, "Linen", 0, "", "", "")
        AppDriver.click("btnAddProduct")
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        AppDriver.click("btnAddRoll")
        assertEquals(0, act.supportFragmentManager.fragments.filterIsInstance<NewRollDialog>().single().productViewModel.product.value!!.pricePerMetre)
    }

    @Test
    fun productDetailShowsFieldsRollsCostAndPicture() {
        seed()
        // The picture is attached on the server before the UI opens, so the detail loads it.
        withPicture("P102")
        // Row 0 holds the later-added product, P102.
        val detail = openDetail(openInventory(), 0)
        val b = detail.binding!!
        assertEquals("P102", b.productCode.text.toString())
        assertEquals("Silk Curtain", b.name.text.toString())
        assertEquals("25.0 m", b.quantity.text.toString())
        assertEquals("150", b.pricePerMetre.text.toString())
        // The cost shows on a long press (level 5).
        assertEquals(View.GONE, b.tvCost.visibility)
        b.pricePerMetre.performLongClick()
        assertEquals(View.VISIBLE, b.tvCost.visibility)
        // The shown cost is the seeded cost per metre, 100.
        assertEquals("100", b.tvCost.text.toString())
        // The details toggle loads the rolls once.
        b.expandIcon.performClick()
        // Only P102's single roll, R2, is expected in the container.
        assertTrue(AppDriver.waitUntil { b.rollsContainer.childCount == 1 })
        assertEquals("R2", b.rollsContainer.getChildAt(0).findViewById<TextView>(R.id.rollCode).text.toString())
        // The picture opens in the preview.
        assertTrue(AppDriver.waitUntil(10000) { b.productImage.drawable is BitmapDrawable })
        b.productImage.performClick()
        AppDriver.settle()
        assertNotNull(findDialog(ImagePreviewDialogFragment::class.java))
    }

    @Test
    fun editAndRemoveProduct() {
        seed()
        val detail = openDetail(openInventory(), 0)
        val b = detail.binding!!
        b.editButton.performClick()
        AppDriver.settle()
        // The edit form opens preloaded from the product. Spinner position 1 matches the seeded
        // categoryIndex 1.
        val edit = findDialog(AddProductDialogFragment::class.java)!!
        assertEquals("Silk Curtain", edit.etName.text.toString())
        assertEquals("100", edit.etCostPerMetre.text.toString())
        assertEquals(1, edit.categorySpinner.selectedItemPosition)
        edit.etName.setText("Silk Drape")
        edit.etPricePerMetre.setText("170")
        edit.saveBtn.performClick()
        // The dialog leaves once the save succeeds. Both the server record and the open detail
        // then show the new values.
        assertTrue(AppDriver.waitUntil { !edit.isAdded })
        val stored = call("product-and-roll-get", mapOf("code" to "P102")).asJsonObject
        assertEquals("Silk Drape", stored["name"].asString)
        assertEquals(170, stored["pricePerMetre"].asInt)
        assertEquals("Silk Drape", b.name.text.toString())
        b.removeButton.performClick()
        AppDriver.settle()
        // Confirms the latest alert dialog. After that the detail closes, the server answers JSON
        // null for P102 and a toast reports the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppDriver.waitUntil { !detail.isAdded })
        assertEquals(JsonNull.INSTANCE, call("product-and-roll-get", mapOf("code" to "P102")))
        assertEquals(str("product_removed_succussfully"), ShadowToast.getTextOfLatestToast())
    }

    // ---- rules the jobs rest on ----

    @Test
    fun badProductNamesAreRefusedOnAdd() {
        val act = openAddProduct()
        // Each of these three names must be refused with an error on the name field, leaving the
        // form shown and the success panel hidden.
        for (bad in listOf("A", "Linen 2", "")) {
            fill(act, bad, 0, "30", "60", "")
            AppDriver.click("btnAddProduct")
            assertNotNull(act.etName.error)
            assertEquals(View.VISIBLE, AppDriver.view("llProduct").visibility)
            assertEquals(View.GONE, AppDriver.view("llSuccess").visibility)
        }
        // An empty list for date 0 and category 0 shows that none of the refused names reached the
        // server.
        assertEquals(0, call("products-list-get", mapOf("date" to 0, "category" to 0)).asJsonArray.size())
    }

    @Test
    fun editRefusesBadNameAndSendsBlankCostAsZero() {
        // The edit form refuses a bad name, and shows the form again with the error.
        seed()
        val detail = openDetail(openInventory(), 0)
        detail.binding!!.editButton.performClick()
        AppDriver.settle()
        val edit = findDialog(AddProductDialogFragment::class.java)!!
        edit.etName.setText("X")
        edit.saveBtn.performClick()
        AppDriver.settle()
        assertTrue(edit.isAdded)
        // The name error uses the string resource named for category names, and the form content
        // stays visible.
        assertEquals(str("category_name_must_be_2_50_characters"), edit.etName.error.toString())
        assertEquals(View.VISIBLE, edit.binding!!.contentLayout.visibility)
        // A cost that is not a whole number is refused on its field.
        edit.etName.setText("Silk")
        // A fractional cost of 12.5 gets the required-field message on the cost field.
        edit.etCostPerMetre.setText("12.5")
        edit.saveBtn.performClick()
        AppDriver.settle()
        assertEquals(str("required_field_is_missing_message"), edit.etCostPerMetre.error.toString())
        assertEquals(View.VISIBLE, edit.binding!!.contentLayout.visibility)
        // A blank cost is sent as 0.
        edit.etName.setText("Silk")
        edit.etCostPerMetre.setText("")
        edit.saveBtn.performClick()
        // Saving with a blank cost closes the dialog, and the server then stores a cost of 0.
        assertTrue(AppDriver.waitUntil { !edit.isAdded })
        assertEquals(0, call("product-and-roll-get", mapOf("code" to "P102")).asJsonObject["costPerMetre"].asInt)
    }

    @Test
    fun productWithNoRollsSaysSo() {
        // A product with no rolls. Expanding its detail shows the no_rolls_found toast and adds no
        // roll views.
        call("add-or-edit-product", mapOf("name" to "Bare", "categoryIndex" to 0, "cost" to 1, "price" to 2))
        val detail = openDetail(openInventory(), 0)
        detail.binding!!.expandIcon.performClick()
        AppDriver.settle()
        assertEquals(str("no_rolls_found"), ShadowToast.getTextOfLatestToast())
        assertEquals(0, detail.binding!!.rollsContainer.childCount)
    }

    @Test
    fun lowLevelSeesNoCostAndNoRemove() {
        seed()
        val inv = openInventory()
        // Lowers the stored level to 2 after login but before the detail opens, so the detail
        // reads level 2. The long press then shows no cost, and the remove button is hidden.
        runBlocking { AppContainer.preferences!!.dataStore.edit { it[PreferenceKeys.levelKey] = 2 } }
        val b = openDetail(inv, 0).binding!!
        b.pricePerMetre.performLongClick()
        assertEquals(View.GONE, b.tvCost.visibility)
        assertEquals(View.GONE, b.removeButton.visibility)
    }

    // ---- helpers ----

    /** Velvet P101 (materials, roll R1 10 m), Silk Curtain P102 (fabrics, roll R2 25 m). */
    private fun seed() {
        call("add-or-edit-product", mapOf("name" to "Velvet", "categoryIndex" to 2, "cost" to 40, "price" to 90))
        call("add-or-edit-roll", mapOf("productCode" to "P101", "quantity" to 1000, "color" to "B"))
        call("add-or-edit-product", mapOf("name" to "Silk Curtain", "categoryIndex" to 1, "cost" to 100, "price" to 150, "description" to "shiny"))
        call("add-or-edit-roll", mapOf("productCode" to "P102", "quantity" to 2500, "color" to "R"))
    }

    /**
     * Parses into a plain JsonElement, so an object, an array or JsonNull can all be compared by
     * the tests.
     */
    private fun call(path: String, body: Map<String, Any>): JsonElement =
        Gson().fromJson(AppDriver.serverJson(path, body, token.ifEmpty { null }), JsonElement::class.java)

    /** Gives the product a picture (multipart "image"). */
    private fun withPicture(code: String) {
        // Encodes the 64×48 blue bitmap as a JPEG at quality 90.
        val jpeg = ByteArrayOutputStream().also { bitmap().compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The upload counts as accepted when the response text contains "true".
        assertTrue(AppDriver.serverForm("add-or-edit-product", mapOf("codeToEdit" to code), jpeg, token).contains("true"))
    }

    private fun openInventory(): InventoryFragment {
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        // Opens the inventory from its drawer item, then settles so the list has loaded before it
        // is returned.
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.inventory, 0)
        AppDriver.settle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as InventoryFragment
    }

    /** Taps the inventory row: the product detail opens. */
    private fun openDetail(inv: InventoryFragment, position: Int): ProductDetailFragment {
        // The row must already be laid out. Otherwise findViewHolderForAdapterPosition returns
        // null and the !! throws.
        row(inv.rvInventory, position).performClick()
        AppDriver.settle()
        return findDialog(ProductDetailFragment::class.java)!!
    }

    private fun openAddProduct(): AddProductActivity {
        AppDriver.loginAsAdmin()
        AppDriver.click("fab")
        AppDriver.click("btnAddProductFab")
        return AppDriver.current as AddProductActivity
    }

    /**
     * Fields are found by view-id name. The price goes into etAmount and the cost into etCost.
     */
    private fun fill(act: AddProductActivity, name: String, category: Int, cost: String, price: String, description: String) {
        AppDriver.type("etName", name)
        act.findViewById<Spinner>(R.id.categorySpinner).setSelection(category)
        AppDriver.type("etCost", cost)
        AppDriver.type("etAmount", price)
        AppDriver.type("etProductDescription", description)
    }

    /** The picture menu's gallery item, answered with a small JPEG. */
    private fun pickPicture(act: AddProductActivity) {
        AppDriver.click("ivImage")
        // The latest popup's gallery item is fired through its listener. The test checks that an
        // ACTION_GET_CONTENT request was started, then answers it with RESULT_OK and a file URI.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_pick_picture))
        val pick = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture()))
    }

    /**
     * A small solid-blue bitmap, used both for the picked file and for the server upload.
     */
    private fun bitmap(): Bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    private fun picture(): Uri {
        // Writes the JPEG into the app's cache directory, overwriting pic.jpg on each call.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "pic.jpg")
        FileOutputStream(file).use { bitmap().compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, name: String): String =
        row.findViewById<TextView>(row.resources.getIdentifier(name, "id", row.context.packageName)).text.toString()

    private fun str(name: String): String {
        val app = RuntimeEnvironment.getApplication()
        // An unknown name resolves to id 0, and getString then throws Resources.NotFoundException.
        return app.getString(app.resources.getIdentifier(name, "string", app.packageName))
    }

    /**
     * Depth-first walk over every fragment and its child managers, so a dialog opened from inside
     * another fragment is found too.
     */
    private fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    /**
     * Only an added instance counts, so a dismissed dialog still held by a manager is skipped.
     * Returns null if none is found.
     */
    private fun <T : DialogFragment> findDialog(type: Class<T>): T? =
        allFragments((AppDriver.current as AppCompatActivity).supportFragmentManager).filterIsInstance(type).firstOrNull { it.isAdded }
}
