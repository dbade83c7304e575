// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit barcode scanning). Real
// ML Kit decodes in an Android-only native library (libbarhopper) that cannot load on this host
// JVM; the scanner it hands out decodes with ZXing core instead.
package com.google.mlkit.vision.barcode

object BarcodeScanning {
    @JvmStatic
    fun getClient(): BarcodeScanner = BarcodeScanner()
}
