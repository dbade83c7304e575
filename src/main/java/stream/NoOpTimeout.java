package stream;

/**
 * BaseTimeout whose check is empty, so streams never abort because of it.
 */
public final class NoOpTimeout extends BaseTimeout {
    public NoOpTimeout() {
        super();
    }

    // Never times out
    @Override
    public final void throwIfReached() {
    }
}
