/*
 * Supplies view models lazily to screens and dialogs. An instance holds an owner and a kind;
 * invoking it casts the owner to the type that kind names and asks a ViewModelProvider for that
 * screen's view model. Every entry except AddProductActivity's is scoped to the hosting activity.
 * Fragments and dialogs under one activity therefore share a single BillViewModel, MainViewModel
 * or ProductViewModel instance.
 */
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
 * The suppression covers the final cast to T, which is erased at runtime; a wrong T fails only
 * where the caller uses the value as its concrete type.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelSupplier<T>(private val owner: Any, private val kind: Int) : () -> T {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so invoke
     * must run only after attachment, as with every fragment and dialog entry here.
     */
    private fun BillsFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    /**
     * DashboardFragment, UsersFragment and EditUserDialogFragment get the same MainViewModel when
     * they share a host activity, so state set in one is seen by the others.
     */
    private fun DashboardFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    private fun InventoryFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun UsersFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    /**
     * Scoped to the activity itself, so this ProductViewModel survives configuration changes but
     * is not shared with another activity's fragments.
     */
    private fun AddProductActivity.provideViewModel(): Any = ViewModelProvider(this).get(ProductViewModel::class.java)
    private fun BillDialogFragment.productListViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun NewRollDialog.provideViewModel(): Any = ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    private fun AddBillDialogFragment.provideViewModel(): Any = ViewModelProvider(requireActivity())[BillViewModel::class.java]
    private fun AddProductDialogFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun AddRollDialogFragment.provideViewModel(): Any = ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    private fun EditUserDialogFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    private fun BillDetailDialog.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun ProductDetailFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun RollDetailFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun QuantityDialogFragment.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(ProductViewModel::class.java)
    private fun BillStatusDialog.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)
    private fun TailorDialog.provideViewModel(): Any = ViewModelProvider(requireActivity()).get(BillViewModel::class.java)

    /**
     * For example, ViewModelSupplier<BillViewModel>(fragment, 0)() casts fragment to BillsFragment
     * and returns its activity's BillViewModel. An owner of another type throws
     * ClassCastException, and kind 5 throws IllegalArgumentException.
     */
    override fun invoke(): T {
        return when (kind) {
            0 -> (owner as BillsFragment).provideViewModel()
            1 -> (owner as DashboardFragment).provideViewModel()
            2 -> (owner as InventoryFragment).provideViewModel()
            3 -> (owner as UsersFragment).provideViewModel()
            4 -> (owner as AddProductActivity).provideViewModel()
            6 -> (owner as BillDialogFragment).productListViewModel()
            7 -> (owner as NewRollDialog).provideViewModel()
            8 -> (owner as AddBillDialogFragment).provideViewModel()
            9 -> (owner as AddProductDialogFragment).provideViewModel()
            10 -> (owner as AddRollDialogFragment).provideViewModel()
            11 -> (owner as EditUserDialogFragment).provideViewModel()
            12 -> (owner as BillDetailDialog).provideViewModel()
            13 -> (owner as ProductDetailFragment).provideViewModel()
            14 -> (owner as RollDetailFragment).provideViewModel()
            15 -> (owner as QuantityDialogFragment).provideViewModel()
            16 -> (owner as BillStatusDialog).provideViewModel()
            17 -> (owner as TailorDialog).provideViewModel()
            // Kind 5 and kinds from 18 on have no view model.
            else -> throw IllegalArgumentException("Unknown view model kind $kind")
        } as T
    }
}
