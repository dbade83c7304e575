/*
 * Click handler for one count-based part card: action 0 removes the card from the count fabric
 * list in the fragment's binding, and any other action opens a whole-number value picker for the
 * card's value view, starting at 1 and stepping by 1.
 */
package app.dialogs

import android.view.View
import app.bill.binding.CardItemBinding
import app.common.FabricUtils

class PartActionListener(
    private val fragment: AddBillDialogFragment,
    private val partBinding: CardItemBinding,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                val binding = fragment.getBinding()
                binding.countFabricList.removeView(partBinding.cardView)
            }

            else -> {
                val context = fragment.requireContext()

                FabricUtils.showValueDialog(
                    context,
                    partBinding.valueView,
                    "Select Count",
                    decimals = false,
                    minVal = 1.0,
                    step = 1.0
                )
            }
        }

    }

}
