package app.add.ui

import androidx.activity.result.ActivityResultLauncher

/** Starts the launcher with [input] (the shrunk name of ActivityResultLauncher.launch). */
fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)
