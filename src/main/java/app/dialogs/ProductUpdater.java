/*
 * Function object that captures product values at construction and, when invoked on a Product,
 * overwrites its code, name, category index, cost per metre, price per metre and description with
 * them.
 */
package app.dialogs;

import com.main.rifaadmin.data.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// === Applies new values to a Product ===
public final class ProductUpdater implements Function1<Object, Unit> {
    public final String productCode; public final String name; public final int categoryIndex; public final int costPerMetre; public final int pricePerMetre; public final String description;
    public ProductUpdater(String productCode, String name, int categoryIndex, int costPerMetre, int pricePerMetre, String description) { this.productCode = productCode; this.name = name; this.categoryIndex = categoryIndex; this.costPerMetre = costPerMetre; this.pricePerMetre = pricePerMetre; this.description = description; }

    /**
     * The target must be a Product, or the cast throws ClassCastException.
     */
    @Override public final Unit invoke(Object target) {
        Product pr = (Product) target;
        pr.setProductCode(productCode);
        pr.setName(name);
        pr.setCategoryIndex(categoryIndex);
        pr.setCostPerMetre(costPerMetre);
        // Cost and price are plain ints per metre and are stored without any check on their
        // relation.
        pr.setPricePerMetre(pricePerMetre);
        pr.setDescription(description);
        return Unit.INSTANCE;
    }
}
