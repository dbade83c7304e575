package app.dialogs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val kind: Int,
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    /**
     * Equality and hash come from the wrapped function, so a new wrapper around the same function
     * counts as the same observer.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(v: Any?) {
        // Every branch forwards the value unchanged, so kind does not affect behaviour.
        when (kind) {
            0 -> {
                function.invoke(v)
            }
            1 -> {
                function.invoke(v)
            }
            else -> {
                function.invoke(v)
            }
        }
    }
}
