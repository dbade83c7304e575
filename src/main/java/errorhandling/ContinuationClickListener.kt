/*
 * Resumes the waiting caller first, then starts the retry block as a new coroutine in the given
 * scope, which is cancelled together with that lifecycle.
 */
package errorhandling

import android.content.DialogInterface
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

/**
 * The retry button of the network-error dialog: resumes the suspended caller, then runs the
 * retry block in the given scope.
 */
class ContinuationClickListener(
    private val continuation: CancellableContinuation<Unit>,
    private val scope: LifecycleCoroutineScope,
    private val callback: suspend () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Resuming a continuation twice throws IllegalStateException, so one that is already
        // resumed or cancelled is skipped.
        if (continuation.isActive) continuation.resume(Unit)
        scope.launch { callback() }
    }
}
