/*
 * Coroutine body that reads the owning QuantityDialogFragment's "action" argument and hands it to
 * setMode. create binds a fresh instance to the same owner with a new continuation, and invoke
 * builds one and runs invokeSuspend with Unit, which finishes without suspending.
 */
package app.dialogs;

import android.os.BaseBundle;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ActionArgumentLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final QuantityDialogFragment owner;

    public ActionArgumentLoader(QuantityDialogFragment owner, Continuation completion) { super(2, completion); this.owner = owner; }

    @Override public final Continuation create(Object r1, Continuation c) { return new ActionArgumentLoader(owner, c); }
    @Override public final Object invoke(Object r, Object c) { return ((ActionArgumentLoader) create((CoroutineScope) r, (Continuation) c)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object r) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(r);
        QuantityDialogFragment f = owner;
        BaseBundle args = f.getArguments();
        if (args != null) {
            String action = args.getString("action");
            // A missing or null "action" string falls back to "add".
            f.setMode(action == null ? "add" : action);
            return Unit.INSTANCE;
        }
        // With no arguments bundle, setMode is never called and the body returns null instead of
        // Unit.
        return null;
    }
}
