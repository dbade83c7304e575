package result

import androidx.activity.result.ActivityResultCallback

/**
 * An activity-result callback that takes the result untyped (a picked image's Uri, or null).
 */
interface ResultCallback : ActivityResultCallback<Any?> {
    fun accept(t: Any?)

    override fun onActivityResult(result: Any?) = accept(result)
}
