package app.listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.BillDetailDialog
import app.dialogs.ProductDetailFragment
import app.dialogs.removeBillAction
import kotlinx.coroutines.launch

/**
 * Positive button of a remove prompt: kind 2 removes the bill of a BillDetailDialog, any other kind
 * the product of a ProductDetailFragment.
 */
class ConfirmListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> (fragment as BillDetailDialog).let { f -> f.lifecycleScope.launch { f.removeBillAction() } }
            else -> (fragment as ProductDetailFragment).let { f -> f.lifecycleScope.launch { f.removeProduct() } }
        }
    }
}
