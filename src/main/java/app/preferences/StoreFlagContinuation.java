/*
 * Holds the state of a suspended PreferencesRepository.getString call. When the call resumes,
 * invokeSuspend records the result, sets the label's high bit and calls getString again, passing
 * this continuation so that the call picks up its saved state.
 */
package app.preferences;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreFlagContinuation extends ContinuationImpl {
    public int label;
    public boolean flag;
    public Object result;
    public final PreferencesRepository store2;
    public Preferences.Key key;

    public StoreFlagContinuation(PreferencesRepository store, ContinuationImpl completion) {
        super(completion);
        this.store2 = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as resumed for the suspending method
        this.label = this.label | Integer.MIN_VALUE;
        return this.store2.getString(null, false, this);
    }
}
