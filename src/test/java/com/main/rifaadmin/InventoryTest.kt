package com.main.rifaadmin

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.InventoryFragment
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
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
        token = call("login", mapOf("tenant" to "rifa_db_4011", "username" to "admin", "password" to "rifa-admin-2024"))["accessToken"].asString
    }

    @Test
    fun xinventoryListShowsProductsAndTotals() {
        seed()
        val inv = openInventory()
        AppDriver.screenshot(File("/tmp/team/k/e1.png"))
        println("K-TEST rows=${inv.rvInventory.adapter?.itemCount} qty=${inv.binding.totalQuantityText.text} cost=${inv.binding.totalCostText.text}")
    }

    @Test
    fun addProductWithPictureShowsSuccess() {
        AppDriver.loginAsAdmin()
        AppDriver.click("fab")
        AppDriver.screenshot(File("/tmp/team/k/fab.png"))
        val ids = (AppDriver.current!!.window.decorView as android.view.ViewGroup).let { all(it) }.filter { it.id > 0 && it.visibility == View.VISIBLE }.map { try { it.resources.getResourceEntryName(it.id) } catch (e: Exception) { "?" } }
        println("K-TEST fab views: $ids")
    }

    private fun all(v: View): List<View> = if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    // ---- helpers ----

    private fun seed() {
        call("add-or-edit-product", mapOf("name" to "Silk Curtain", "categoryIndex" to 1, "cost" to 100, "price" to 150))
        call("add-or-edit-roll", mapOf("productCode" to "P101", "quantity" to 2500, "color" to "R"))
        call("add-or-edit-product", mapOf("name" to "Velvet", "categoryIndex" to 2, "cost" to 40, "price" to 90))
        call("add-or-edit-roll", mapOf("productCode" to "P102", "quantity" to 1000, "color" to "B"))
    }

    private fun call(path: String, body: Map<String, Any>): JsonObject {
        val c = URL("http://127.0.0.1:8089/$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        if (token.isNotEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        c.outputStream.use { it.write(Gson().toJson(body).toByteArray()) }
        return Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java)
    }

    private fun openInventory(): InventoryFragment {
        val main = AppDriver.loginAsAdmin() as AppCompatActivity
        main.findViewById<NavigationView>(R.id.navView).menu.performIdentifierAction(R.id.inventory, 0)
        AppDriver.settle()
        return main.supportFragmentManager.findFragmentById(R.id.nav_host) as InventoryFragment
    }
}
