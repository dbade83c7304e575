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
 * Edit block that writes one string under standardSizesKey.
 */
public final class SetStringAction extends SuspendLambda implements CoroutineBlock2 {
    public Object preferences;
    public final String value;

    public SetStringAction(String value, Continuation2 invokeSuspend) {
        super(2, invokeSuspend);
        this.value = value;
    }

    @Override
    public final Continuation2 create(Object preferences, Continuation2 completion) {
        // The value is copied into a new instance for each run, so this one stays reusable.
        final SetStringAction action2 = new SetStringAction(this.value, completion);
        action2.preferences = preferences;
        return action2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SetStringAction) this.create((MutablePreferences) p1, (Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the preferences are written.
        ResultChecks.throwOnFailure(o);
        final MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        final Preferences.Key key = PreferenceKeys.defaultLanguageKey;
        // The value always goes to standardSizesKey, whatever other keys are in scope.
        mutablePreferences.set(PreferenceKeys.standardSizesKey, this.value);
        return Unit.INSTANCE;
    }
}
