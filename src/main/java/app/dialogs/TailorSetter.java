/*
 * Function object that stores a tailor value and a kind; only kind 0 casts the target to Bill, so
 * other kinds never touch the target or its type.
 */
package app.dialogs;

import com.main.rifaadmin.data.Bill;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TailorSetter implements Function1<Object, Unit> {
    public final int kind; public final String tailor;
    /**
     * Arguments come as tailor then kind.
     */
    public TailorSetter(String tailor, int kind) { this.kind = kind; this.tailor = tailor; }

    /**
     * Kind 0 sets the tailor on a Bill; any other kind does nothing.
     */
    @Override public final Unit invoke(Object target) {
        switch (kind) {
            case 0:
                ((Bill) target).setTailor(tailor);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
