package app.ui

import androidx.lifecycle.ViewModelProvider
import app.dialogs.AddBillDialogFragment
import app.dialogs.NewRollDialog
import app.dialogs.AddProductDialogFragment
import app.dialogs.AddRollDialogFragment
import app.dialogs.BillDetailDialog
import app.dialogs.BillDialogFragment
import app.dialogs.BillStatusDialog
import app.dialogs.EditUserDialogFragment
import app.dialogs.TailorDialog
import app.dialogs.RollDetailFragment
import app.dialogs.QuantityDialogFragment
import app.dialogs.ProductDetailFragment
import com.main.rifaadmin.add.AddProductActivity
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.MainViewModel
import com.main.rifaadmin.data.ProductViewModel
import java.io.File

/**
 * Kind picks both the owner type and what invoke returns; a mismatched owner throws
 * ClassCastException when invoked.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelSupplier<T>(private val owner: Any, private val kind: Int) : () -> T {
    /**
     * requireActivity() scopes the instance to the host activity, so fragments and dialogs of one
     * activity share one view model per class; it throws if the fragment is detached.
     */
    private fun BillsFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun DashboardFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    private fun InventoryFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun UsersFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    /**
     * Here the activity itself is the store, so the instance lives until AddProductActivity
     * finishes for good.
     */
    private fun AddProductActivity.getViewModel(): Any = ViewModelProvider(this).get(ProductViewModel::class.java)
    private fun BillDialogFragment.productListViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun NewRollDialog.editDialogViewModel(): Any = ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    private fun AddBillDialogFragment.monthViewModel(): Any = ViewModelProvider(requireActivity())[BillViewModel::class.java]
    private fun AddProductDialogFragment.yearSpinnerAdapter(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun AddRollDialogFragment.handleAddProductClick(): Any = ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    private fun EditUserDialogFragment.billStatsViewModel(): Any = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    private fun BillDetailDialog.getViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun ProductDetailFragment.deleteRoll(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun RollDetailFragment.deleteProduct(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun QuantityDialogFragment.viewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun BillStatusDialog.getBillViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun TailorDialog.setupViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)

    override fun invoke(): T {
        return when (kind) {
            0 -> (owner as BillsFragment).provideViewModel()
            1 -> (owner as DashboardFragment).provideViewModel()
            2 -> (owner as InventoryFragment).provideViewModel()
            3 -> (owner as UsersFragment).provideViewModel()
            4 -> (owner as AddProductActivity).getViewModel()
            6 -> (owner as BillDialogFragment).productListViewModel()
            7 -> (owner as NewRollDialog).editDialogViewModel()
            8 -> (owner as AddBillDialogFragment).monthViewModel()
            9 -> (owner as AddProductDialogFragment).yearSpinnerAdapter()
            10 -> (owner as AddRollDialogFragment).handleAddProductClick()
            11 -> (owner as EditUserDialogFragment).billStatsViewModel()
            12 -> (owner as BillDetailDialog).getViewModel()
            13 -> (owner as ProductDetailFragment).deleteRoll()
            14 -> (owner as RollDetailFragment).deleteProduct()
            15 -> (owner as QuantityDialogFragment).viewModel()
            16 -> (owner as BillStatusDialog).getBillViewModel()
            17 -> (owner as TailorDialog).setupViewModel()
            // From kind 18 on, owner is passed straight through as the single argument of a
            // library helper.
            else -> throw IllegalArgumentException("Unknown view model kind $kind")
        } as T
    }
}
