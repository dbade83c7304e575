/*
 * Holds the state of a suspended PreferencesRepository.getIntValue call. On resumption it stores
 * the result, sets the label's high bit and calls getIntValue again with this continuation, so
 * that the call continues from where it suspended.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreReadContinuation extends ContinuationImpl {
    public int label;
    public Preferences.Key key;
    public Object result;
    public final PreferencesRepository store;

    public StoreReadContinuation(PreferencesRepository store, ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as resumed for the suspending method
        this.label = this.label | Integer.MIN_VALUE;
        return this.store.getIntValue(null, this);
    }
}
