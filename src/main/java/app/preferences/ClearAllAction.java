package app.preferences;

import functions.CoroutineBlock2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import lang.Unit;
import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import continuations.SuspendLambda;
import util.ResultChecks;

/**
 * Edit block that removes every key listed in store.keys. Keys not in that list stay, and an empty
 * list changes nothing.
 */
public final class ClearAllAction extends SuspendLambda implements CoroutineBlock2 {
    public Object preferences;
    public final PreferencesRepository store;

    public ClearAllAction(PreferencesRepository store, Continuation2 invokeSuspend) {
        super(2, invokeSuspend);
        this.store = store;
    }

    @Override
    public final Continuation2 create(Object preferences, Continuation2 completion) {
        // The repository is carried over so each run reads the current key list.
        final ClearAllAction action2 = new ClearAllAction(this.store, completion);
        action2.preferences = preferences;
        return action2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ClearAllAction) this.create((MutablePreferences) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any key is removed.
        ResultChecks.throwOnFailure(p1);
        for (final Preferences.Key key : this.store.keys) {
            ((MutablePreferences) this.preferences).remove(key);
        }
        return Unit.INSTANCE;
    }
}
