/*
 * Forwards each call to the wrapped suspend function unchanged.
 */
package app.network

class SuspendCallLambda<R>(
    private val delegate: suspend () -> R
) : suspend () -> R {

    override suspend fun invoke(): R {
        return delegate()
    }
}
