/*
 * Holds the state of a suspended PreferencesRepository.getStandardSizes call. invokeSuspend saves
 * the resumed result, sets the label's high bit and calls getStandardSizes again with this
 * continuation.
 */
package app.preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreWriteContinuation extends ContinuationImpl {
    public int label;
    public PreferencesRepository store;
    public Object result;
    public final PreferencesRepository outer;

    public StoreWriteContinuation(PreferencesRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flags the call as resumed for the suspending method
        this.label |= Integer.MIN_VALUE;
        return outer.getStandardSizes(this);
    }
}
