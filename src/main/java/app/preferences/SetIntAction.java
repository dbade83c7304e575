/*
 * A coroutine step that writes an int preference. The key and value are captured at construction,
 * and create copies both into an instance bound to the mutable preferences that invoke receives.
 * invokeSuspend stores the value and returns Unit without suspending.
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

public final class SetIntAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final Preferences.Key key;
    public final int value;

    public SetIntAction(Preferences.Key key, int value, Continuation invokeSuspend) {
        super(2, invokeSuspend);
        this.key = key;
        this.value = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        final SetIntAction action = new SetIntAction(this.key, this.value, completion);
        action.preferences = preferences;
        return action;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((SetIntAction) this.create((MutablePreferences) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).set(this.key, new Integer(this.value));
        return Unit.INSTANCE;
    }
}
