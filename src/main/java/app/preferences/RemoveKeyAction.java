/*
 * A coroutine step that deletes one preference entry. The key is captured in the constructor, and
 * create copies it into a fresh instance bound to the given mutable preferences. invoke runs that
 * instance at once, and invokeSuspend removes the key and returns Unit without suspending.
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

public final class RemoveKeyAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    public final Preferences.Key key;

    public RemoveKeyAction(Preferences.Key key, Continuation invokeSuspend) {
        super(2, invokeSuspend);
        this.key = key;
    }

    @Override
    public final Continuation create(Object preferences, Continuation completion) {
        // Each run gets its own instance, so the shared template is never bound to a snapshot.
        final RemoveKeyAction action = new RemoveKeyAction(this.key, completion);
        action.preferences = preferences;
        return action;
    }

    @Override
    public final Object invoke(Object preferences, Object completion) {
        return ((RemoveKeyAction) this.create((MutablePreferences) preferences, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the entry is touched.
        ResultKt.throwOnFailure(result);
        ((MutablePreferences) this.preferences).remove(this.key);
        return Unit.INSTANCE;
    }
}
