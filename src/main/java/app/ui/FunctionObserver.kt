/*
 * Wraps a function as a LiveData observer that forwards each value to it. Equality and hash are
 * based on the wrapped function, so two wrappers of the same function count as the same observer.
 */
package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    /** For a callback whose result is not used, such as CallbackFunction. */
    constructor(kind: Int, block: CallbackFunction) : this(kind, { value: Any? -> block(value); Unit })
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                function.equals((other as FunctionAdapter).getFunctionDelegate())
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
