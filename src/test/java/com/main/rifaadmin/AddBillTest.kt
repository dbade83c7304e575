package com.main.rifaadmin

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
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

    private fun pick(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, index, index.toLong())
        AppDriver.settle()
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
        AppDriver.click("etDueDate")
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        println("DUE " + (AppDriver.view("etDueDate") as EditText).text)
        AppDriver.click("btnAddItem")
        AppDriver.click("tvDialogFabric")
        AppDriver.click("tvDialogColor")
        val colours = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.dropdownList)
        colours.performItemClick(colours.adapter.getView(2, null, colours), 2, 2)
        AppDriver.settle()
        AppDriver.click("tvDialogMetre")
        val metres = ShadowDialog.getLatestDialog() as AlertDialog
        metres.findViewById<EditText>(R.id.et_search)!!.setText("2.5")
        metres.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
        AppDriver.click("btnAddPart")
        AppDriver.click("tvOrderPart")
        pick(0)
        AppDriver.click("tvModel")
        pick(1)
        AppDriver.click("tvOrderQty")
        val count = ShadowDialog.getLatestDialog() as AlertDialog
        count.findViewById<EditText>(R.id.et_search)!!.setText("3")
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.settle()
        for (n in listOf("tvDialogFabric", "tvDialogColor", "tvDialogMetre", "tvOrderPart", "tvModel", "tvOrderQty"))
            println("ROW $n=" + (AppDriver.view(n) as TextView).text)
        AppDriver.screenshot(File("/tmp/team/j/d3-r.png"))
        println("REMAINING " + (AppDriver.view("etRemaining") as EditText).text)
        AppDriver.click("btnAddBill")
        AppDriver.screenshot(File("/tmp/team/j/d3-1.png"))
        println("DIALOG " + AppDriver.dialogText())
        assertTrue(AppDriver.waitUntil { AppDriver.view("llSuccess").visibility == View.VISIBLE })
        println("CODE " + (AppDriver.view("tvBillCode") as TextView).text)
    }
}
