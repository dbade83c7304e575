package com.main.rifaadmin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.container.AppContainer
import app.dialogs.AddProductDialog
import app.dialogs.AddProductDialogFragment
import app.dialogs.ImagePreviewDialogFragment
import app.dialogs.RollDialogFragment
import app.preferences.PreferenceKeys
import app.ui.InventoryFragment
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.main.rifaadmin.add.AddProductActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** E1 inventory list, E2 add product, E3 product detail, E4 edit and remove product. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InventoryTest {
    private var token = ""

    @Before
    fun server() {
        AppDriver.startServer()
        token = call("login", mapOf("tenant" to "rifa_db_4011", "username" to "admin", "password" to "rifa-admin-2024")).asJsonObject["accessToken"].asString
    }

    private fun step(name: String, block: () -> Unit) {
        try { block(); println("K-TEST $name ok") } catch (e: Throwable) { println("K-TEST $name FAILED $e"); e.printStackTrace(System.out) }
    }

    @Test
    fun explore() {
        seed()
        val inv = openInventory()
        step("E1") {
            println("K-TEST rows=${inv.rvInventory.adapter?.itemCount} qty=${inv.binding.totalQuantityText.text} cost=${inv.binding.totalCostText.text}")
            inv.binding.tabSort2.performClick(); AppDriver.settle()
            println("K-TEST fabrics rows=${inv.rvInventory.adapter?.itemCount} qty=${inv.binding.totalQuantityText.text} cost=${inv.binding.totalCostText.text}")
            inv.binding.filterTab1.performClick(); AppDriver.settle()
            println("K-TEST today+fabrics rows=${inv.rvInventory.adapter?.itemCount}")
            inv.binding.tabSort0.performClick(); AppDriver.settle()
            println("K-TEST today+all rows=${inv.rvInventory.adapter?.itemCount}")
        }
        var detail: RollDialogFragment? = null
        step("E3") {
            row(inv.rvInventory, 0).performClick(); AppDriver.settle()
            detail = findDialog(RollDialogFragment::class.java)
            val b = detail!!.binding!!
            AppDriver.screenshot(File("/tmp/team/k/e3a.png"))
            println("K-TEST detail code=${b.productCode.text} name=${b.name.text} qty=${b.quantity.text} price=${b.pricePerMetre.text} cost=${b.tvCost.text} costVis=${b.tvCost.visibility}")
            b.doneButton.performClick()
            AppDriver.waitUntil { b.rollsContainer.childCount > 0 }
            println("K-TEST rolls=${b.rollsContainer.childCount} details=${b.detailsLayout.visibility}")
            b.costRow.performLongClick(); AppDriver.settle()
            println("K-TEST cost after long press vis=${b.tvCost.visibility} text=${b.tvCost.text}")
            AppDriver.screenshot(File("/tmp/team/k/e3b.png"))
            b.productImage.performClick(); AppDriver.settle()
            println("K-TEST preview=${findDialogOrNull(ImagePreviewDialogFragment::class.java)}")
            findDialogOrNull(ImagePreviewDialogFragment::class.java)?.dismissNow()
        }
        step("E4") {
            val b = detail!!.binding!!
            b.editButton.performClick(); AppDriver.settle()
            val edit = findDialog(AddProductDialogFragment::class.java)
            println("K-TEST edit name=${edit.etName.text} cost=${edit.etCostPerMetre.text} price=${edit.etPricePerMetre.text} desc=${edit.etDescription.text} cat=${edit.categorySpinner.selectedItemPosition}")
            edit.etName.setText("Silk Drape")
            edit.saveBtn.performClick()
            AppDriver.waitUntil { !edit.isAdded }
            println("K-TEST after edit: server=${call("product-and-roll-get", mapOf("code" to "P102"))} detail name=${b.name.text}")
            b.removeButton.performClick(); AppDriver.settle()
            ShadowAlertDialog.getLatestAlertDialog()?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
            AppDriver.waitUntil { !detail!!.isAdded }
            println("K-TEST after remove: server=${call("product-and-roll-get", mapOf("code" to "P102"))} toast=${ShadowToast.getTextOfLatestToast()} detailAdded=${detail!!.isAdded}")
        }
        step("E2") {
            AppDriver.current = inv.requireActivity()
            AppDriver.click("fab")
            AppDriver.click("btnAddProductFab")
            val act = AppDriver.current as AddProductActivity
            AppDriver.type("etName", "Linen")
            act.findViewById<Spinner>(R.id.categorySpinner).setSelection(2)
            AppDriver.type("etCost", "30")
            AppDriver.type("etAmount", "60")
            AppDriver.type("etProductDescription", "light")
            AppDriver.click("ivImage")
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_pick_picture))
            val pick = shadowOf(act).nextStartedActivityForResult
            println("K-TEST pick intent=${pick?.intent}")
            shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture()))
            AppDriver.waitUntil(5000) { act.ivImage.drawable is android.graphics.drawable.BitmapDrawable }
            println("K-TEST ivImage drawable=${act.ivImage.drawable}")
            AppDriver.click("btnAddProduct")
            AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE }
            AppDriver.screenshot(File("/tmp/team/k/e2.png"))
            println("K-TEST success=${AppDriver.view("llSuccess").visibility} code=${(AppDriver.view("tvCode") as TextView).text} name=${(AppDriver.view("tvName") as TextView).text} server=${call("product-and-roll-get", mapOf("code" to "P103"))}")
            AppDriver.click("btnAddRoll")
            val roll = act.supportFragmentManager.fragments.filterIsInstance<AddProductDialog>().firstOrNull()
            println("K-TEST add roll dialog=$roll name=${roll?.binding?.etName?.text} vmroll=${roll?.viewModel?.roll?.value}")
        }
    }

    // ---- helpers ----

    private fun seed() {
        call("add-or-edit-product", mapOf("name" to "Velvet", "categoryIndex" to 2, "cost" to 40, "price" to 90))
        call("add-or-edit-roll", mapOf("productCode" to "P101", "quantity" to 1000, "color" to "B"))
        call("add-or-edit-product", mapOf("name" to "Silk Curtain", "categoryIndex" to 1, "cost" to 100, "price" to 150, "description" to "shiny"))
        call("add-or-edit-roll", mapOf("productCode" to "P102", "quantity" to 2500, "color" to "R"))
    }

    private fun call(path: String, body: Map<String, Any>): JsonElement {
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        if (token.isNotEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonElement::class.java)
    }

    private fun openInventory(): InventoryFragment {
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.inventory, 0)
        AppDriver.settle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as InventoryFragment
    }

    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun allFragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

    private fun <T : DialogFragment> findDialogOrNull(type: Class<T>): T? =
        allFragments((AppDriver.current as AppCompatActivity).supportFragmentManager).filterIsInstance(type).firstOrNull { it.isAdded }

    private fun <T : DialogFragment> findDialog(type: Class<T>): T = findDialogOrNull(type) ?: error("${type.simpleName} not shown")

    /** A small JPEG in the app's cache, as a FileProvider content Uri. */
    private fun picture(): Uri {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "images/pic.jpg").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return FileProvider.getUriForFile(app, "${app.packageName}.provider", file)
    }
}
