package com.main.rifaadmin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.AddProductDialog
import app.dialogs.AddRollDialogFragment
import app.dialogs.ProductDialogFragment
import app.dialogs.QuantityDialogFragment
import app.dialogs.RollDialogFragment
import app.ui.InventoryFragment
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonElement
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
import java.net.HttpURLConnection
import java.net.URL

/** E5 add a roll and print its tag, E6 roll detail: edit, remove, print, change stock. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RollsTest {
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
        step("E5") {
            row(inv.rvInventory, 0).performClick(); AppDriver.settle()
            val detail = findDialog(RollDialogFragment::class.java)
            detail.binding!!.closeButton.performClick(); AppDriver.settle()
            val add = findDialog(AddProductDialog::class.java)
            val ab = add.binding!!
            println("K-TEST add-roll name=${ab.etName.text} qty=${add.etQuantity.text} color=${add.tvColor.text}")
            add.tvColor.performClick(); AppDriver.settle()
            val d = ShadowDialog.getLatestDialog()
            val list = d.findViewById<ListView>(R.id.dropdownList)
            println("K-TEST colours=${list?.adapter?.count}")
            list.performItemClick(list.adapter.getView(3, null, list), 3, 3L); AppDriver.settle()
            println("K-TEST colour now=${add.tvColor.text} sel=${add.selectedColor} dialogShowing=${d.isShowing}")
            add.ivSampleImage.performClick()
            val act = AppDriver.current!!
            val pick = shadowOf(act).nextStartedActivityForResult
            println("K-TEST roll pick intent=${pick?.intent}")
            shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture()))
            AppDriver.waitUntil(5000) { add.ivSampleImage.drawable is android.graphics.drawable.BitmapDrawable }
            println("K-TEST roll image=${add.ivSampleImage.drawable}")
            add.etQuantity.setText("3")
            add.addBtn.performClick()
            AppDriver.waitUntil { ab.progressLayout.visibility == View.VISIBLE || ab.edit.visibility == View.VISIBLE }
            AppDriver.screenshot(File("/tmp/team/k/e5.png"))
            println("K-TEST add-roll title=${ab.tvTitle.text} text2=${ab.text2.text} pname=${add.productName} pdesc=${add.productDescription} server=${call("rolls-for-product-get", mapOf("code" to "P102"))}")
            ab.imageButton.performClick(); AppDriver.settle()
            println("K-TEST print ok tilName.error=${ab.tilName.error} tvName.error=${add.tvName.error}")
            add.dismissNow(); detail.dismissNow(); AppDriver.settle()
        }
        step("E6") {
            AppDriver.current = inv.requireActivity()
            inv.loadInventory(); AppDriver.settle()
            row(inv.rvInventory, 0).findViewById<View>(R.id.cardRoll).performClick(); AppDriver.settle()
            val rd = findDialog(ProductDialogFragment::class.java)
            val rb = rd.binding!!
            AppDriver.screenshot(File("/tmp/team/k/e6a.png"))
            println("K-TEST roll dialog: name=${rb.rightEdge.text} code=${rb.bottomLeftCornerSize.text} qty=${rb.bottomEdge.text} color=${rb.topEdge.text} vmroll=${rd.viewModel.roll.value}")
            // add stock
            rb.topLeftCorner.performClick(); AppDriver.settle()
            var q = findDialog(QuantityDialogFragment::class.java)
            println("K-TEST qty dialog mode=${q.mode} label=${q.binding.quantityLabel.text} btn=${q.saveBtn.text}")
            q.etQuantity.setText("2.5")
            println("K-TEST preview=${q.binding.tvResult.text}")
            q.saveBtn.performClick()
            AppDriver.waitUntil { !q.isAdded }
            println("K-TEST after add: vm=${rd.viewModel.roll.value} dialog qty=${rb.bottomEdge.text} server=${call("rolls-for-product-get", mapOf("code" to "P102"))}")
            // subtract too much
            rb.bottomLeftCorner.performClick(); AppDriver.settle()
            q = findDialog(QuantityDialogFragment::class.java)
            println("K-TEST qty dialog mode=${q.mode} btn=${q.saveBtn.text}")
            q.etQuantity.setText("100")
            println("K-TEST preview=${q.binding.tvResult.text}")
            q.saveBtn.performClick(); AppDriver.settle()
            AppDriver.screenshot(File("/tmp/team/k/e6sub.png"))
            println("K-TEST after over-subtract: error=${q.etQuantity.error} added=${q.isAdded} layout=${q.binding.layout.visibility} layout1=${q.binding.layout1.visibility} server=${call("rolls-for-product-get", mapOf("code" to "P102"))}")
            q.etQuantity.setText("0"); q.saveBtn.performClick(); AppDriver.settle()
            println("K-TEST zero: error=${q.etQuantity.error} added=${q.isAdded}")
            q.etQuantity.setText("5"); q.saveBtn.performClick(); AppDriver.waitUntil { !q.isAdded }
            println("K-TEST after subtract 5: vm=${rd.viewModel.roll.value} server=${call("rolls-for-product-get", mapOf("code" to "P102"))}")
            // edit
            rb.topRightCorner.performClick(); AppDriver.settle()
            val e = findDialog(AddRollDialogFragment::class.java)
            println("K-TEST edit qty=${e.etQuantity.text} color=${e.tvColor.text}")
            e.etQuantity.setText("7")
            e.saveBtn.performClick()
            AppDriver.waitUntil { !e.isAdded }
            println("K-TEST after edit: vm=${rd.viewModel.roll.value} server=${call("rolls-for-product-get", mapOf("code" to "P102"))} dlgqty=${rb.bottomEdge.text}")
            // print
            rb.bottomRightCornerSize.performClick(); AppDriver.settle()
            println("K-TEST print done")
            // remove
            rb.leftEdge.performClick(); AppDriver.settle()
            ShadowAlertDialog.getLatestAlertDialog()?.getButton(android.content.DialogInterface.BUTTON_POSITIVE)?.performClick()
            AppDriver.waitUntil { !rd.isAdded }
            println("K-TEST after remove: added=${rd.isAdded} toast=${ShadowToast.getTextOfLatestToast()} server=${call("rolls-for-product-get", mapOf("code" to "P102"))}")
        }
    }

    // ---- helpers ----

    private fun seed() {
        call("add-or-edit-product", mapOf("name" to "Velvet", "categoryIndex" to 2, "cost" to 40, "price" to 90))
        call("add-or-edit-product", mapOf("name" to "Silk Curtain", "categoryIndex" to 1, "cost" to 100, "price" to 150, "description" to "shiny"))
        call("add-or-edit-roll", mapOf("productCode" to "P102", "quantity" to 1500, "color" to "R"))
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

    private fun <T : DialogFragment> findDialog(type: Class<T>): T =
        allFragments((AppDriver.current as AppCompatActivity).supportFragmentManager).filterIsInstance(type).firstOrNull { it.isAdded }
            ?: error("${type.simpleName} not shown")

    private fun picture(): Uri {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "images/roll.jpg").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return FileProvider.getUriForFile(app, "${app.packageName}.provider", file)
    }
}
