/*
 * Coroutine body that reads the bill currently held by the dialog's view model and, if it has a
 * status, passes the dialog and that status to the companion's applyStatusTint. create and invoke
 * follow the same pattern as the other loaders: a new instance bound to the same dialog runs
 * invokeSuspend once with Unit, without suspending.
 */
package app.dialogs;

import com.main.rifaadmin.data.Bill;
import com.main.rifaadmin.data.BillViewModel;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

// === Applies the current bill's status to the dialog ===
public final class BillStatusLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillStatusDialog owner;

    public BillStatusLoader(BillStatusDialog owner, Continuation completion) { super(2, completion); this.owner = owner; }

    @Override public final Continuation create(Object r1, Continuation c) { return new BillStatusLoader(owner, c); }
    @Override public final Object invoke(Object r, Object c) { return ((BillStatusLoader) create((CoroutineScope) r, (Continuation) c)).invokeSuspend(Unit.INSTANCE); }
    @Override public final Object invokeSuspend(Object r) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(r);
        BillStatusDialog d = owner;
        // getValue can give null, so both the bill and its status are checked before tinting.
        Bill bill = d.getViewModel().getBill().getValue();
        if (bill != null) {
            String st = bill.getStatus();
            if (st != null) {
                BillStatusDialog.Companion.applyStatusTint(d, st);
                return Unit.INSTANCE;
            }
        }
        // When either the bill or its status is null, no tint is applied and null is returned
        // instead of Unit.
        return null;
    }
}
