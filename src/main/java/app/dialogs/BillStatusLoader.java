package app.dialogs;

import com.main.rifaadmin.data.Bill;
import com.main.rifaadmin.data.BillViewModel;

import continuations.Continuation;
import core.Unit;
import coroutines.SuspendLambda;
import functions.CoroutineBlock2;
import intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import results.ResultKt;

// === Applies the current bill's status to the dialog ===
public final class BillStatusLoader extends SuspendLambda implements CoroutineBlock2 {
    public final BillStatusDialog owner;

    public BillStatusLoader(BillStatusDialog owner, Continuation completion) { super(2, completion); this.owner = owner; }

    @Override public final Continuation create(Object r1, Continuation c) { return new BillStatusLoader(owner, c); }
    @Override public final Object invoke(Object r, Object c) { return ((BillStatusLoader) create((CoroutineScope) r, (Continuation) c)).invokeSuspend(Unit.INSTANCE); }
    /**
     * Never suspends. If there is no current bill or its status is null, nothing is applied and
     * null is returned instead of Unit.
     */
    @Override public final Object invokeSuspend(Object r) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(r);
        BillStatusDialog d = owner;
        // Reads the current value at the time of the call, which is null until a bill has been
        // set.
        Bill bill = (Bill) ((BillViewModel) d.viewModel.getValue()).getBill().getValue();
        if (bill != null) {
            String st = bill.getStatus();
            if (st != null) {
                BillStatusDialog.applyStatusTint(d, st);
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
