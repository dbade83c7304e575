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
 * Edit block that stores one string under the given key. The key must be a string key.
 */
public final class SetStringValueAction extends SuspendLambda implements CoroutineBlock2 {
    public Object preferences;
    public final Preferences.Key key;
    public final String value;

    public SetStringValueAction(Preferences.Key key, String value, Continuation2 invokeSuspend) {
        super(2, invokeSuspend);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation2 create(Object preferences, Continuation2 completion) {
        // The key and value go into a new instance for each run, so this one stays reusable.
        final SetStringValueAction action2 = new SetStringValueAction(this.key, this.value, completion);
        action2.preferences = preferences;
        return action2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetStringValueAction) this.create((MutablePreferences) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before anything is written.
        ResultChecks.throwOnFailure(o);
        ((MutablePreferences) this.preferences).set(this.key, this.value);
        return Unit.INSTANCE;
    }
}
