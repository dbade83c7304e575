/*
 * A coroutine step that clears stored preferences. create binds the preferences argument to a new
 * instance that shares the same repository, and invoke then runs that instance straight away.
 * invokeSuspend removes each key listed by the repository's getKeys from the mutable snapshot and
 * returns Unit without ever suspending.
 */
package app.preferences;

import kotlin.jvm.functions.Function2;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ClearAllAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final PreferencesRepository store;

    public ClearAllAction(PreferencesRepository store, Continuation invokeSuspend) {
        super(2, invokeSuspend);
        this.store = store;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        final ClearAllAction action = new ClearAllAction(this.store, completion);
        action.preferences = preferences;
        return action;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((ClearAllAction) this.create((MutablePreferences) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the step was resumed with a failed result, that failure is rethrown here before any
        // key is removed.
        ResultKt.throwOnFailure(result);
        // Only keys returned by getKeys are removed, so any other entries in the snapshot stay as
        // they are.
        for (final Preferences.Key key : this.store.getKeys()) {
            ((MutablePreferences) this.preferences).remove(key);
        }
        return Unit.INSTANCE;
    }
}
