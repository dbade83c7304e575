package app.dialogs

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.flatbed.FlatbedClient
import com.main.rifaadmin.AppDriver
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bill detail, its status and tailor dialogs, against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class BillDialogsATest {
    private fun login(): FragmentActivity {
        AppDriver.startServer()
        AppDriver.launch()
        AppDriver.click("secondRow")
        // Signs in directly and hosts the dialogs on the login screen (the main screen is not ready yet).
        runBlocking {
            val r = FlatbedClient.login("admin", "rifa-admin-2024", "rifa_db_4011") as NetworkResult.Success
            app.network.TokenHolder.accessToken = r.data.accessToken
            val prefs = app.container.AppContainer.preferences!!
            prefs.putValue(app.preferences.PreferenceKeys.accessTokenKey, r.data.accessToken, true)
            prefs.putValue(app.preferences.PreferenceKeys.refreshTokenKey, r.data.refreshToken, true)
            prefs.setIntValue(r.data.level)
        }
        return AppDriver.current as FragmentActivity
    }

    private fun bill(code: String): Bill = runBlocking {
        (FlatbedClient.getBill(code) as NetworkResult.Success).data!!
    }

    @Test
    fun billDetailShowsBillAndStatusAndTailorDialogsSave() {
        val activity = login()
        println("Screen: ${activity.javaClass.name}")
        val added = runBlocking {
            FlatbedClient.addOrEditBill(null, "2026-01-10", "2026-02-01", "Ali", "0700111222", 1000, 200, 800, null, null, "pending", "admin", "")
        }
        println("added: $added")
        val code = (added as NetworkResult.Success).data.code!!
        ViewModelProvider(activity)[BillViewModel::class.java].setBill(bill(code))

        val detail = BillDetailDialog()
        detail.show(activity.supportFragmentManager, "detail")
        AppDriver.settle()
        val b = detail.binding!!
        println("detail: ${b.billCode.text} / ${b.status.text} / ${b.customerName.text} / ${b.price.text} / tailor=${b.tailor.text}")
        assertEquals("#$code", b.billCode.text.toString())

        // status dialog: tap "cut"
        b.itemPickerButton.performClick()
        AppDriver.settle()
        val status = activity.supportFragmentManager.fragments.filterIsInstance<BillStatusDialog>().single()
        status.binding!!.rightEdge.performClick()
        AppDriver.waitUntil { bill(code).status == "cut" }
        AppDriver.settle()
        println("status now: ${bill(code).status}; vm=${ViewModelProvider(activity)[BillViewModel::class.java].bill.value?.status}")
        assertEquals("cut", bill(code).status)

        // tailor dialog from the tailor pill
        detail.binding!!.tailor.performClick()
        AppDriver.settle()
        val tailor = activity.supportFragmentManager.fragments.filterIsInstance<ColorPickerDialog>().single()
        (tailor.binding.autoCompleteText as EditText).setText("Karim")
        tailor.binding.saveButton.performClick()
        AppDriver.waitUntil { bill(code).tailor == "Karim" }
        AppDriver.settle()
        println("tailor now: ${bill(code).tailor}; shown: ${detail.binding?.tailor?.text}")
        assertEquals("Karim", bill(code).tailor)
        assertTrue((detail.binding!!.tailor as TextView).text.contains("Karim"))

        // payment dialog: 300 more paid
        detail.binding!!.confirmButton.performClick()
        AppDriver.settle()
        val pay = activity.supportFragmentManager.fragments.filterIsInstance<BillDialogFragment>().single()
        println("pay: ${pay.binding!!.rightEdge.text} / ${pay.binding!!.bottomEdge.text}")
        pay.binding!!.topRightCornerSize.setText("300")
        println("pay remaining preview: ${pay.binding!!.bottomLeftCornerSize.text}")
        pay.binding!!.topRightCorner.performClick()
        AppDriver.waitUntil { bill(code).paid == 500 }
        AppDriver.settle()
        println("paid now: ${bill(code).paid} remaining ${bill(code).remaining}")
        assertEquals(500, bill(code).paid)

        // edit bill dialog: prefilled, saves a new customer name
        detail.binding!!.editButton.performClick()
        AppDriver.settle()
        val edit = activity.supportFragmentManager.fragments.filterIsInstance<AddBillDialogFragment>().single()
        println("edit: ${edit.binding!!.etCustomerName.text} / ${edit.binding!!.etDueDate.text} / ${edit.binding!!.etPrice.text}")
        assertEquals("Ali", edit.binding!!.etCustomerName.text.toString())
        edit.binding!!.etCustomerName.setText("Ali Reza")
        edit.binding!!.saveButton.performClick()
        AppDriver.waitUntil { bill(code).customerName == "Ali Reza" }
        AppDriver.settle()
        println("edited: ${bill(code).customerName}; message ${edit.binding?.messageView?.text}")
        assertEquals("Ali Reza", bill(code).customerName)
    }

}
