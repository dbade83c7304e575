/*
 * Click handler for one metre fabric card in the bill dialog, where the action number set at
 * construction picks the behavior: 0 opens a metre value picker for the card's value view, 1
 * removes the card from the metre fabric list, 2 only asks for the context, and any other value
 * opens the color picker.
 */
package app.dialogs

import android.view.View
import app.bill.binding.CardItemBinding
import app.common.ColorPalette
import app.common.FabricUtils

class FabricActionListener(
    private val fragment: AddBillDialogFragment,
    private val fabricBinding: CardItemBinding,
    private val action : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val context = fragment.requireContext()

                // Metres allow decimals, starting at 0.1 and moving in steps of 0.1.
                FabricUtils.showValueDialog(
                    context,
                    fabricBinding.valueView,
                    "Select Metres",
                    decimals = true,
                    minVal = 0.1,
                    step = 0.1
                )
            }
            1 -> {
                val binding = fragment.getBinding()
                binding.metreFabricList.removeView(fabricBinding.cardView)
            }
            2 -> {
                // Choosing the fabric name is not supported yet
                fragment.requireContext()
            }
            else -> {
                val context = fragment.requireContext()
                // Kind 0 makes the adapter cast the fragment to reach its context before it writes
                // the color name into this card's title.
                ColorPalette.showColorPicker(context, CallbackAdapter(0,fabricBinding,fragment))
            }
        }

    }

}
