/*
 * Implementations expose one Context; the interface itself adds no behaviour.
 */
package cache

import android.content.Context

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Holds the context whose cache directory Lottie's network cache uses. */
interface ContextHolder {
    val context: Context
}
