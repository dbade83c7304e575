package listeners

import app.adapter.SearchItemListener
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll

/** SearchItemListener under the names DelegatingWrapper (kind 14) implements it with. */
interface ItemActionListener : SearchItemListener {
    fun showBillDialog(bill: Bill)
    fun showProductDialog(product: Product)
    fun showProductRoll(product: Product, roll: Roll)

    override fun onBillClicked(bill: Bill) = showBillDialog(bill)
    override fun onProductClicked(product: Product) = showProductDialog(product)
    override fun onRollClicked(product: Product, roll: Roll) = showProductRoll(product, roll)
}
