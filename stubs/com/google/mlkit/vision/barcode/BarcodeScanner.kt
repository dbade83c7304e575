// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit barcode scanning). Real
// ML Kit decodes in an Android-only native library that cannot load on this host JVM; this one
// hands the picture's pixels to ZXing core (every format it reads, several codes per picture).
// Decoding runs in process() itself; the answer is a real, already completed Task.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader

class BarcodeScanner internal constructor() {

    /** The barcodes found in [image]: an empty list when there are none. */
    fun process(image: InputImage): Task<List<Barcode>> =
        try {
            Tasks.forResult(decode(image))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    private fun decode(image: InputImage): List<Barcode> {
        val width = image.width
        val height = image.height
        val pixels = IntArray(width * height)
        image.bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val picture = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        val hints = mapOf(DecodeHintType.TRY_HARDER to true)
        return try {
            GenericMultipleBarcodeReader(MultiFormatReader())
                .decodeMultiple(picture, hints)
                .map { Barcode(it.text) }
        } catch (e: NotFoundException) {
            emptyList()
        }
    }
}
