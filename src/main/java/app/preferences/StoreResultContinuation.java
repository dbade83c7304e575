package app.preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the state of a suspended getTailors call between suspension and resumption.
 */
public final class StoreResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferencesRepository store;

    public StoreResultContinuation(PreferencesRepository store, ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as resumed for the suspending method
        this.label = this.label | Integer.MIN_VALUE;
        // Calls getTailors again with this continuation, so the call resumes.
        return this.store.getTailors(this);
    }
}
