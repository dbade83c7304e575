/*
 * Routes a tap on a fabric card by mode: 1 opens the colour picker, and any value other than 0 or
 * 1 opens the metres dialog.
 */
package app.common

import android.content.Context
import android.view.View
import app.bill.binding.CardItemBinding
import app.dialogs.CallbackAdapter

class FabricClickListener(private val context: Context, private val binding: CardItemBinding, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Choosing the fabric name is not supported yet (as FabricActionListener 2)
                context
            }
            1 -> {
                ColorPalette.showColorPicker(context, CallbackAdapter(1, binding, context))
            }
            else -> {
                // Starts at 0.1 and steps by 0.1 with decimals allowed, writing the result back
                // into valueView.
                FabricUtils.showValueDialog(context, binding.valueView, "Select Metres", true, 0.1, 0.1)
            }
        }
    }
}
