package app.dialogs;

import args.LambdaArgument;

import com.main.rifaadmin.data.Bill;

import core.Unit;
import functions.CoroutineBlock;
import io.ktor.network.tls.Digest;

public final class TailorSetter implements CoroutineBlock {
    public final int kind; public final String tailor;
    public TailorSetter(String tailor, int kind) { this.kind = kind; this.tailor = tailor; }

    /**
     * Kind 0 sets the tailor on a Bill; any other kind passes tailor and target to Digest.p and
     * returns its result.
     */
    @Override public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                ((Bill) target).setTailor(tailor);
                return Unit.INSTANCE;
            default:
                return Digest.p(tailor, (LambdaArgument) target);
        }
    }
}
