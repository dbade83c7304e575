/*
 * A coroutine step that writes any string preference. The key and value are captured at
 * construction, and create copies both into an instance bound to the mutable preferences. invoke
 * runs it at once, and invokeSuspend sets the value and returns Unit without suspending.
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

public final class SetStringValueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final Preferences.Key key;
    public final String value;

    public SetStringValueAction(Preferences.Key key, String value, Continuation invokeSuspend) {
        super(2, invokeSuspend);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        final SetStringValueAction action = new SetStringValueAction(this.key, this.value, completion);
        action.preferences = preferences;
        return action;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SetStringValueAction) this.create((MutablePreferences) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        ((MutablePreferences) this.preferences).set(this.key, this.value);
        return Unit.INSTANCE;
    }
}
