package app.result

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/** Starts the barcode scanner screen for its result. */
typealias ResultLauncher = ActivityResultLauncher<Intent>
