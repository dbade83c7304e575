/*
 * Callbacks for row taps, one method per row kind; a roll tap also hands over the product that the
 * chip belongs to.
 */
package app.adapter

import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll

/**
 * Receives taps on search and inventory rows: a bill row, a product row, or a product's roll chip.
 */
interface SearchItemListener {
    fun onBillClicked(bill: Bill)
    fun onProductClicked(product: Product)
    fun onRollClicked(product: Product, roll: Roll)
}
