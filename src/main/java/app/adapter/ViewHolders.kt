/*
 * RecyclerView holders that each keep their row's binding and, except the activity row, the
 * adapter passed in at construction.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.bill.binding.ViewHolderBinding
import app.binding.TextRowBinding
import app.layout.ItemBillBinding
import com.main.rifaadmin.databinding.ItemProductBinding
import com.main.rifaadmin.databinding.ItemUserBinding

/** A recent-activity row of the dashboard. */
class ActivityViewHolder(val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)

/** A bill row, in the bills list (owner is the RecordAdapter) or in the search results. */
class BillViewHolder(val owner: Any, val binding: ItemBillBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Casts on every read: it throws ClassCastException for a bills-list row whose owner is a
     * RecordAdapter, so read it only from search-result rows.
     */
    val adapter: SearchResultAdapter get() = owner as SearchResultAdapter
}

/** An expense row of the expenses list. */
class ExpenseViewHolder(val owner: RecordAdapter, val binding: TextRowBinding) : RecyclerView.ViewHolder(binding.root)

/** A product row of the search and inventory lists. */
class ProductViewHolder(val adapter: SearchResultAdapter, raw: ViewHolderBinding) : RecyclerView.ViewHolder(raw.cardView) {
    /**
     * Built once per holder from the raw binding, whose cardView is also the row's root view.
     */
    val binding = ItemProductBinding(raw)
}

/** A row of the users list. */
class UserViewHolder(val adapter: UserAdapter, val binding: ItemUserBinding) : RecyclerView.ViewHolder(binding.root)
