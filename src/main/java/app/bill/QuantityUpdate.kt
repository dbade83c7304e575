/*
 * Function object that applies a signed amount either to a bill's payment totals or to a roll's
 * quantity, as kind selects.
 */
package app.bill

import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Roll

/**
 * View-model update for a change of [amount]. Kind 1 records a payment on a Bill: paid grows and
 * remaining shrinks by the amount. Any other kind adds the amount (negative to subtract) to a
 * Roll's quantity in centimetres.
 */
class QuantityUpdate(private val amount: Int, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            1 -> (target as Bill).apply {
                paid = (paid ?: 0) + amount
                // With remaining null, price 500, paid 200 and amount 100: paid becomes 300 and
                // remaining 500 - 300 = 200.
                remaining = remaining?.minus(amount) ?: price?.minus(paid ?: 0)
            }
            else -> (target as Roll).quantityInCm += amount
        }
    }
}
