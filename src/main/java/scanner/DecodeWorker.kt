/*
 * Bundles a decoder thread's handler with a fixed lock object and a running flag that starts
 * false.
 */
package scanner

import android.os.Handler

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** The barcode decoder thread: its lock, running flag and handler. */
class DecodeWorker(@JvmField val handler: Handler) {
    @JvmField
    val lock = Any()

    @JvmField
    var running = false
}
