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
 * Edit block that deletes a single key from the preferences it is given.
 */
public final class RemoveKeyAction extends SuspendLambda implements CoroutineBlock2 {
    public Object preferences;
    public final Preferences.Key key;

    public RemoveKeyAction(Preferences.Key key, Continuation2 invokeSuspend) {
        // Arity 2: the preferences and the continuation.
        super(2, invokeSuspend);
        this.key = key;
    }

    @Override
    public final Continuation2 create(Object preferences, Continuation2 completion) {
        // A fresh copy gets the preferences for each run, so this instance is never changed by a
        // call.
        final RemoveKeyAction action2 = new RemoveKeyAction(this.key, completion);
        action2.preferences = preferences;
        return action2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RemoveKeyAction) this.create((MutablePreferences) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is removed.
        ResultChecks.throwOnFailure(p1);
        ((MutablePreferences) this.preferences).remove(this.key);
        // The body never suspends, so it finishes in one step.
        return Unit.INSTANCE;
    }
}
