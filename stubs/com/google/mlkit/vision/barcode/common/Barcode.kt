// Stand-in for com.google.mlkit.vision.barcode.common.Barcode (ML Kit barcode scanning). Real
// ML Kit decodes in an Android-only native library that cannot load on this host JVM; here the
// barcodes come from ZXing (see BarcodeScanner). Holds what the app reads: the raw value.
package com.google.mlkit.vision.barcode.common

class Barcode(val rawValue: String?)
