/*
 * Receives the barcodes that ML Kit found in a gallery picture and finishes
 * BarcodeScannerGalleryActivity in every case. The activity's caller therefore gets either a
 * RESULT_OK intent or no result set here.
 */
package gallery.scan

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.google.mlkit.vision.barcode.common.Barcode
import com.main.rifaadmin.R
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity

class BarcodeResultHandler(
    private val activity: BarcodeScannerGalleryActivity,
    private val mode: Int
) : (List<Barcode>) -> Unit {

    // Only the first detected barcode is returned to the caller.
    override fun invoke(barcodes: List<Barcode>) {
        // A picture without a readable code: say so and return without a result.
        if (barcodes.firstOrNull()?.rawValue == null) {
            // An empty list also ends up here, since firstOrNull returns null for it.
            Toast.makeText(activity, R.string.no_barcode_found, Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }
        // Both modes take the same path. The first barcode's raw value, known to be non-null after
        // the check above, goes into the scanned_result extra with RESULT_OK.
        when (mode) {
            0 -> {
                barcodes.firstOrNull()?.let { barcode ->
                    barcode.rawValue?.let {
                        val resultIntent = Intent()
                        resultIntent.putExtra("scanned_result", it)
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                    }
                }
            }
            else -> {
                barcodes.firstOrNull()?.let { barcode ->
                    barcode.rawValue?.let {
                        val resultIntent = Intent()
                        resultIntent.putExtra("scanned_result", it)
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                    }
                }
            }
        }
    }
}
