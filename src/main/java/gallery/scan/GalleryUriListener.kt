/*
 * Takes the image picked from the gallery, decodes it to a bitmap and runs ML Kit barcode scanning
 * on it. Detected barcodes go to BarcodeResultHandler in mode 1, and scan failures go to
 * ScanFailureListener.
 */
package gallery.scan

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.camera.ScanFailureListener
import callbacks.SuccessListener
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity

class GalleryUriListener(
    private val activity: BarcodeScannerGalleryActivity
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        // A null result skips all work and leaves the activity open.
        val uri = result as Uri?

        if (uri != null) {
            // Exceptions while opening or decoding the image or starting the scan are only
            // printed. The activity is then neither closed nor given a result.
            try {
                val inputImage = InputImage.fromBitmap(
                    activity.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) },
                    0
                )

                BarcodeScanning.getClient()
                    .process(inputImage)
                    .addOnSuccessListener(
                        SuccessListener(BarcodeResultHandler(activity, 1), 9)
                    )
                    .addOnFailureListener(ScanFailureListener(9))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
