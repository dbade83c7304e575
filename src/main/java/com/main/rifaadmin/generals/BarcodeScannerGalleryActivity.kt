/*
 * Opens the system content picker for any image type when the activity is first created. The
 * returned URI is handed to GalleryUriListener, and the activity closes itself when the user backs
 * out without picking.
 */
package com.main.rifaadmin.generals

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import gallery.scan.GalleryUriListener

/**
 * Lets the user pick a picture and decodes the first barcode in it. The value goes back to the
 * caller under the "scanned_result" extra; with no picture or no barcode the activity finishes
 * without a result.
 */
class BarcodeScannerGalleryActivity : AppCompatActivity() {
    private val listener = GalleryUriListener(this)
    /**
     * This is a field initializer, so the launcher is registered before the activity starts, as
     * the Activity Result API requires.
     */
    val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        listener.onActivityResult(uri)
        // Nothing was picked, so there is nothing to decode.
        if (uri == null) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker opens only on a first start. After a recreation the picker is already showing
        // and its result comes back to pickImage.
        if (savedInstanceState == null) pickImage.launch("image/*")
    }
}
