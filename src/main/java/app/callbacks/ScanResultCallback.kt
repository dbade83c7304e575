/*
 * Routes a scanner result: it reads the scanned text from the returned intent and either opens a
 * product on MainActivity or loads a bill in a coroutine tied to the activity's lifecycle, which
 * is cancelled if the activity is destroyed first.
 */
package app.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.ui.loadBill
import com.main.rifaadmin.MainActivity
import kotlinx.coroutines.launch

/**
 * Result of the barcode scanner (kind 5): a roll label's code (product code, starting with "P",
 * then the roll code) opens the product and its roll; any other code opens the bill.
 */
class ScanResultCallback(private val activity: MainActivity, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val code = result.data?.getStringExtra("scanned_result")
        // A cancelled scan or an intent without the extra ends here, so neither screen opens.
        if (result.resultCode != Activity.RESULT_OK || code == null) return
        if (code.startsWith("P")) activity.showProduct(code)
        else activity.lifecycleScope.launch { loadBill(activity, code) }
    }
}
