// Stand-in for com.google.mlkit.vision.common.InputImage (ML Kit, com.google.mlkit:vision-common).
// Real ML Kit barcode scanning decodes in an Android-only native library (libbarhopper) that
// cannot load on this host JVM; this stand-in only carries a picture to the ZXing-backed scanner.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.Matrix

class InputImage private constructor(val bitmap: Bitmap) {

    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    companion object {
        /** The picture turned upright by [rotationDegrees] (0, 90, 180 or 270, clockwise). */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees in setOf(0, 90, 180, 270)) {
                "rotationDegrees must be 0, 90, 180 or 270: $rotationDegrees"
            }
            if (rotationDegrees == 0) return InputImage(bitmap)
            val turn = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
            return InputImage(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, turn, true))
        }
    }
}
