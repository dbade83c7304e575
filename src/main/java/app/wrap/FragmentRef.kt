/*
 * Opens a detail dialog for a tapped bill, product or roll, passing the item through a view model
 * scoped to the target's activity and showing the dialog from the target fragment.
 */
package app.wrap

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.ProductViewModel
import com.main.rifaadmin.data.Roll
import app.dialogs.BillDetailDialog
import app.dialogs.ProductDetailFragment
import app.dialogs.RollDetailFragment
import app.adapter.SearchItemListener

/**
 * A screen's reference: kind 15 is the inventory list's row listener (target = InventoryFragment),
 * opening the tapped bill, product or roll like the search screen does; the two-argument form holds a
 * screen's header binding (target) for SelectionFragment.
 */
class FragmentRef(@JvmField val target: Any?, @JvmField val kind: Int) : SearchItemListener {
    /**
     * The root argument is not kept, and kind is always 0 for this form.
     */
    constructor(root: LinearLayout, target: Any?) : this(target, 0)

    /**
     * The cast runs on every access, so target must be a Fragment whenever a click arrives or the
     * handler throws.
     */
    private val fragment get() = target as Fragment

    override fun onBillClicked(bill: Bill) {
        val dialog = BillDetailDialog()
        ViewModelProvider(fragment.requireActivity())[BillViewModel::class.java].setBill(bill)
        dialog.show(fragment.childFragmentManager, dialog.tag)
    }

    override fun onProductClicked(product: Product) {
        val dialog = ProductDetailFragment()
        ViewModelProvider(fragment.requireActivity())[ProductViewModel::class.java].setProduct(product)
        dialog.show(fragment.childFragmentManager, dialog.tag)
    }

    override fun onRollClicked(product: Product, roll: Roll) {
        // Unlike the other handlers, this uses the parent fragment manager and fills the view
        // model after show(), which commits its transaction asynchronously.
        val dialog = RollDetailFragment()
        dialog.show(fragment.parentFragmentManager, dialog.tag)
        val productViewModel = ViewModelProvider(fragment.requireActivity())[ProductViewModel::class.java]
        productViewModel.setProduct(product)
        productViewModel.setRoll(roll)
    }
}
