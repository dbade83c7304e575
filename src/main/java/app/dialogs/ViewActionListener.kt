/*
 * Click handler for the bill dialog's own buttons, with the action number set at construction: 0
 * and 2 save the bill, 1 closes the dialog, 3 adds a new metre fabric card with its own click
 * handlers, and any other value adds a count part row through the fabric utilities.
 */
package app.dialogs

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.ClickListener
import app.bill.binding.CardItemBinding
import app.common.FabricClickListener
import app.common.FabricUtils
import kotlinx.coroutines.launch

class ViewActionListener(
    private val fragment: AddBillDialogFragment,
    private val action : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                val binding = fragment.getBinding()
                // The save button is hidden before the save starts, so it cannot be tapped again
                // while the coroutine runs, and the launch belongs to the fragment's lifecycle
                // scope, which cancels it when that lifecycle is destroyed.
                binding.saveButton.visibility = View.GONE
                fragment.lifecycleScope.launch { fragment.saveBillCoroutine()
                }

            }
            1 -> {
                fragment.dismiss()
            }
            2 -> {
                val binding = fragment.getBinding()
                binding.saveButton.visibility = View.GONE
                fragment.lifecycleScope.launch { fragment.saveBillCoroutine()
                }
            }
            3 -> {
                val context = fragment.requireContext()
                val binding = fragment.getBinding()
                val inflater = LayoutInflater.from(context)
                val partBinding = CardItemBinding.inflateFabricRow(inflater,binding.metreFabricList)
                // The close button gets the shared click listener with code 10 and the metre list,
                // while subtitle, title and value each get a fabric listener whose last argument
                // tells which field was tapped.
                partBinding.closeButton.setOnClickListener(ClickListener(10,binding.metreFabricList,partBinding))
                partBinding.subtitleView.setOnClickListener(FabricClickListener(context,partBinding, 0))
                partBinding.titleView.setOnClickListener(FabricClickListener(context,partBinding, 1))
                partBinding.valueView.setOnClickListener(FabricClickListener(context,partBinding, 2))
                // Add the newly created fabric card to the metre fabric list
                binding.metreFabricList.addView(partBinding.cardView)
            }
            else -> {
                val context = fragment.requireContext()
                val binding = fragment.getBinding()
                FabricUtils.addPartRow(context,binding.countFabricList)
            }
        }

    }

}
