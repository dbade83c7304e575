package util

import android.util.Log

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
object Helpers {
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        check(condition) { message }
    }
}
