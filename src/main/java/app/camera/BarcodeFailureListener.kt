package app.camera

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * The compiled part of DispatchListener: its app kinds, the failure listeners of the gallery barcode
 * scan (8 and 9 log under the BarcodeScanner tag). DispatchListener.kt itself merges these with
 * copies of CameraX and Firebase internals that cannot compile against the real libraries, so that
 * file stays out of the build (see the exclude list) and this class takes its name.
 */
class DispatchListener(@JvmField val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        when (kind) {
            8 -> Log.e("BarcodeScanner", "Barcode scanning failed", e)
            9 -> Log.e("BarcodeScanner", "QR code detection failed", e)
        }
    }
}
