package app.adapter

import androidx.recyclerview.widget.DiffUtil
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Expense

/**
 * type 0 compares Bill items, any other type Expense items; both lists must hold that type or the
 * casts in areItemsTheSame() throw.
 */
class BillExpenseDiffCallback(
    val oldItems: List<Any?>,
    val newItems: List<Any?>,
    val type: Int,
) : DiffUtil.Callback() {

    /** The loaders' form: the type follows the items (expenses, else bills). */
    constructor(oldItems: List<Any?>, newItems: List<Any?>) :
        this(oldItems, newItems, if ((newItems.firstOrNull() ?: oldItems.firstOrNull()) is Expense) 1 else 0)

    /**
     * Both branches return the same size; only areItemsTheSame() depends on type.
     */
    override fun getOldListSize(): Int {
        return when (type) {
            0 -> oldItems.size
            else -> oldItems.size
        }
    }

    override fun getNewListSize(): Int {
        return when (type) {
            0 -> newItems.size
            else -> newItems.size
        }
    }

    /**
     * Contents match by equals(), while areItemsTheSame() matches identity by billCode for bills and id for
     * expenses.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (type) {
            0 -> oldItems[oldItemPosition] == newItems[newItemPosition]
            else -> oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (type) {
            0 -> (oldItems[oldItemPosition] as Bill).billCode == (newItems[newItemPosition] as Bill).billCode
            else -> (oldItems[oldItemPosition] as Expense).id == (newItems[newItemPosition] as Expense).id
        }
    }
}
