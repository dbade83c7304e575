package gallery.scan

import android.app.Activity
import android.content.Intent
import com.google.mlkit.vision.barcode.common.Barcode
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity

class BarcodeResultHandler(
    private val activity: BarcodeScannerGalleryActivity,
    private val mode: Int
) : (List<Barcode>) -> Unit {

    // Only the first detected barcode is returned to the caller.
    override fun invoke(barcodes: List<Barcode>) {
        when (mode) {
            0 -> {
                // With no barcode, or a first barcode without a raw value, no result is set and
                // the activity stays open.
                barcodes.firstOrNull()?.let { barcode ->
                    barcode.rawValue?.let {
                        val resultIntent = Intent()
                        // Callers read the value under the "scanned_result" extra in either mode.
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
