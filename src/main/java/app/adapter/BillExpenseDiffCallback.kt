package app.adapter

import P0.q_2
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Expense

/**
 * type 0 compares Bill items, any other type Expense items; both lists must hold that type or the
 * casts in b() throw.
 */
class BillExpenseDiffCallback(
    val oldItems: ArrayList<Any?>,
    val newItems: List<Any?>,
    val type: Int,
) : q_2() {

    /**
     * Both branches return the same size; only b() depends on type.
     */
    override fun h(): Int {
        return when (type) {
            0 -> oldItems.size
            else -> oldItems.size
        }
    }

    override fun g(): Int {
        return when (type) {
            0 -> newItems.size
            else -> newItems.size
        }
    }

    /**
     * Contents match by equals(), while b() matches identity by billCode for bills and id for
     * expenses.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (type) {
            0 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            else -> oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (type) {
            0 -> (oldItems[oldItemPosition] as Bill).billCode == (newItems[newItemPosition] as Bill).billCode
            else -> (oldItems[oldItemPosition] as Expense).id == (newItems[newItemPosition] as Expense).id
        }
    }
}
