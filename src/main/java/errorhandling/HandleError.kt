/*
 * Passes the caller's continuation on to ErrorHandler.handleError. If that call returns
 * COROUTINE_SUSPENDED, the caller waits until the continuation is resumed; any other return value
 * ends the wait at once.
 */
package errorhandling

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The suspending form of ErrorHandler.handleError: shows the dialog that fits the exception and,
 * for network failures, runs onSuccess again when the user retries.
 */
suspend fun handleError(
    context: Context,
    scope: LifecycleCoroutineScope,
    exception: Throwable,
    onSuccess: suspend () -> Unit
) {
    suspendCoroutineUninterceptedOrReturn<Unit> {
        ErrorHandler.handleError(context, scope, exception, onSuccess as Function1<*, *>, it)
    }
}
