/*
 * Handles the clicks of ProductDetailFragment in the same pattern. One listener class takes an id
 * that picks the branch run against the fragment: edit, confirm removal, expand details, add a
 * roll, or close.
 */
package app.dialogs

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmListener
import app.ui.DismissClickListener
import androidx.core.content.ContextCompat
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Roll
import kotlinx.coroutines.launch

class ProductClickListener(private val caller: ProductDetailFragment, private val id:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id){
            0->caller.apply {
                AddProductDialogFragment().let { it.show(parentFragmentManager, it.tag) }
            }
            1->caller.apply {
                android.app.AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.action_remove))
                    .setMessage(getString(R.string.remove_product_prompt))
                    .setPositiveButton(getString(R.string.confirm_btn), ConfirmListener(this, 3))
                    .setNegativeButton(getString(R.string.cancel_btn),DismissClickListener(2))
                    .create().show()
            }
            2->caller.apply {
                // The first expand starts loadRolls in the fragment's lifecycle scope. The flag is
                // set as soon as launch returns, so later clicks never start a second load, even
                // while the first is still running.
                if(!rollsLoadStarted){
                    lifecycleScope.launch { loadRolls() }
                    rollsLoadStarted=true
                }
                detailsExpanded = !detailsExpanded
                binding!!.detailsLayout.visibility = if (detailsExpanded) View.VISIBLE else View.GONE
                binding!!.expandIcon.foreground = ContextCompat.getDrawable(
                    binding!!.expandIcon.context,
                    if (detailsExpanded) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down
                )
            }
            3->caller.apply {
                NewRollDialog().let {
                    // Before the dialog opens, the view model's roll is reset to a new Roll with
                    // the current product code, or an empty code when no product is loaded.
                    viewModel.setRoll(Roll(viewModel.product.value?.productCode?:"","",0,null,null))
                    // Uses childFragmentManager, unlike the other dialogs, so NewRollDialog is nested
                    // under this fragment.
                    it.show(childFragmentManager,it.tag)
                }
            }
            else->caller.apply {
                dismiss()
            }
        }
    }
}
