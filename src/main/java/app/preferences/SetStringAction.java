/*
 * A coroutine step that saves one string preference. Only the value is captured, and create copies
 * it into an instance bound to the mutable preferences. invokeSuspend writes that value and
 * returns Unit without suspending.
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

public final class SetStringAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final String value;

    public SetStringAction(String value, Continuation invokeSuspend) {
        super(2, invokeSuspend);
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        final SetStringAction action = new SetStringAction(this.value, completion);
        action.preferences = preferences;
        return action;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SetStringAction) this.create((MutablePreferences) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        final Preferences.Key key = PreferenceKeys.defaultLanguageKey;
        // The target key is fixed here rather than passed in, so every instance writes under
        // standardSizesKey and replaces whatever was stored there before. The value comes from the
        // constructor, through create.
        mutablePreferences.set(PreferenceKeys.standardSizesKey, this.value);
        return Unit.INSTANCE;
    }
}
