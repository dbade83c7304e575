/*
 * Lets a plain Kotlin lambda stand in wherever the Tasks API asks for an OnSuccessListener.
 */
package callbacks

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's successful result to a callback (kind only tags the caller).
 */
class SuccessListener<T>(private val callback: (T) -> Unit, private val kind: Int) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        callback(result)
    }
}
