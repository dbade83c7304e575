package com.main.rifaadmin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.main.rifaadmin.add.AddBillActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** D3 add a bill from the FAB menu, D4 edit a bill from its detail, D9 the invoice. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AddBillTest {
    @Before
    fun server() {
        AppDriver.startServer()
    }

    private fun openAddBill(): AddBillActivity {
        AppDriver.loginAsAdmin()
        AppDriver.click("fab")
        AppDriver.click("btnAddBill")
        return AppDriver.current as AddBillActivity
    }

    @Test
    fun addBill() {
        val activity = openAddBill()
        AppDriver.screenshot(File("/tmp/team/j/d3-0.png"))
        AppDriver.type("etCustomerName", "Ahmad")
        AppDriver.type("etCustomerNumber", "0700123456")
        AppDriver.type("etPrice", "1000")
        AppDriver.type("etPaid", "400")
        AppDriver.settle()
        println("REMAINING " + (AppDriver.view("etRemaining") as EditText).text)
        AppDriver.click("btnAddBill")
        AppDriver.screenshot(File("/tmp/team/j/d3-1.png"))
        println("DIALOG " + AppDriver.dialogText())
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        println("CODE " + (AppDriver.view("tvBillCode") as TextView).text)
    }
}
