/*
 * Function object whose constructor picks the target type: the quantity, code and color-letter
 * constructor sets kind 0 for a Roll, and the full-name, username and level constructor sets kind
 * 1 for a User. invoke then writes the shared fields onto that target.
 */
package app.dialogs;

import com.main.rifaadmin.data.Roll;
import com.main.rifaadmin.data.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// === Applies new values to a Roll (kind 0) or a User (kind 1) ===
public final class EntityUpdater implements Function1<Object, Unit> {
    /**
     * Fields are shared by both kinds: code is the roll code or the full name, label the color
     * letter or the username, intValue the quantity in cm or the level.
     */
    public final int kind; public final int intValue; public final String code; public final String label;
    public EntityUpdater(int quantity, String code, String colorLetter) { this.kind = 0; this.intValue = quantity; this.code = code; this.label = colorLetter; }

    @Override public final Unit invoke(Object target) {
        // Only kind 0 casts to Roll; every other kind casts to User, so a mismatched target throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Roll rl = (Roll) target;
                rl.setQuantityInCm(intValue);
                rl.setRollCode(code);
                rl.setColorLetter(label);
                return Unit.INSTANCE;
            }
            default: {
                User user = (User) target;
                user.setFullName(code);
                user.setUsername(label);
                user.setLevel(intValue);
                return Unit.INSTANCE;
            }
        }
    }

    public EntityUpdater(String fullName, String username, int level) { this.kind = 1; this.code = fullName; this.label = username; this.intValue = level; }
}
