/*
 * Logs a failed barcode or QR scan, choosing the message by kind.
 */
package app.camera

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * The failure listeners of the gallery barcode scan: kinds 8 and 9 log under the BarcodeScanner
 * tag.
 */
class ScanFailureListener(@JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // Any kind other than 8 or 9 matches no branch, and the failure is not logged.
        when (kind) {
            8 -> Log.e("BarcodeScanner", "Barcode scanning failed", e)
            9 -> Log.e("BarcodeScanner", "QR code detection failed", e)
        }
    }
}
