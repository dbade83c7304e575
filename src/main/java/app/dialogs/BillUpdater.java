/*
 * Function object that captures a set of edited bill values at construction and, when invoked on a
 * Bill, writes every one of them over the bill's current fields. Nothing is validated or merged:
 * whatever was captured, null included, replaces the existing value.
 */
package app.dialogs;

import com.main.rifaadmin.data.Bill;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// === Applies edited values to a Bill and clears its additional data ===
public final class BillUpdater implements Function1<Object, Unit> {
    /**
     * price, paid and remaining are boxed Integers passed straight to the setters, so a null here
     * overwrites the bill's amount with null.
     */
    public final String billCode; public final String dueDate; public final String customerName; public final String customerNumber; public final Integer price; public final Integer paid; public final Integer remaining; public final String fabrics; public final String parts; public final String installation;
    public BillUpdater(String billCode, String dueDate, String customerName, String customerNumber, Integer price, Integer paid, Integer remaining, String fabrics, String parts, String installation) { this.billCode = billCode; this.dueDate = dueDate; this.customerName = customerName; this.customerNumber = customerNumber; this.price = price; this.paid = paid; this.remaining = remaining; this.fabrics = fabrics; this.parts = parts; this.installation = installation; }

    /**
     * The target must be a Bill; any other object makes the cast throw ClassCastException.
     */
    @Override public final Unit invoke(Object target) {
        Bill b = (Bill) target;
        b.setBillCode(billCode);
        b.setDueDate(dueDate);
        b.setCustomerName(customerName);
        b.setCustomerNumber(customerNumber);
        b.setPrice(price);
        b.setPaid(paid);
        b.setRemaining(remaining);
        b.setFabrics(fabrics);
        b.setParts(parts);
        // Additional data is always cleared, whatever the bill held before, because no value for
        // it is captured.
        b.setAdditionalData(null);
        b.setInstallation(installation);
        return Unit.INSTANCE;
    }
}
