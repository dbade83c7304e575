/*
 * Declares the future callback and transform shapes, a holder for a list future's completer, and
 * immediateFuture. immediateFuture calls CallbackToFutureAdapter.getFuture, which runs the lambda
 * at once, so the value is set before the future is returned. The string the lambda returns only
 * labels the future for debugging.
 */
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** A future's success and failure callbacks. */
interface FutureCallback {
    fun onSuccess(result: Any?)
    fun onFailure(error: Throwable)
}

/** Turns a value into a future of another (Futures.transformAsync). */
interface AsyncFunction {
    fun apply(input: Any?): ListenableFuture<Any?>
}

/** A future of a list, completed through its completer. */
class ListFuture {
    @JvmField
    var resultCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}

object Futures {
    @JvmStatic
    fun immediateFuture(value: Any?): ListenableFuture<Any?> =
        CallbackToFutureAdapter.getFuture { completer -> completer.set(value); "immediateFuture" }
}
