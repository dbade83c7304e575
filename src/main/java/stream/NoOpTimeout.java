/*
 * Timeout that never fires, so reads and writes can wait indefinitely.
 */
package stream;

import okio.Timeout;

public final class NoOpTimeout extends Timeout {
    public NoOpTimeout() {
        super();
    }

    // Never times out
    @Override
    public final void throwIfReached() {
    }
}
