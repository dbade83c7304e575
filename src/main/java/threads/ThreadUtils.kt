/*
 * A thread without a Looper gets null from myLooper, and null never equals the main looper.
 */
package threads

import android.os.Looper

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
