/*
 * Writes a picked color's readable name into a card's title view, acting as the callback handed to
 * the color picker. The kind set at construction decides how the untyped arguments are cast: kind
 * 0 expects the dialog fragment second and takes its context, and any other kind expects a context
 * directly.
 */
package app.dialogs

import android.content.Context
import app.bill.binding.CardItemBinding
import app.common.ColorPalette
import com.main.rifaadmin.data.ColorItem

class CallbackAdapter(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : (Any?) -> Unit {
    override fun invoke(color: Any?) {
        when(kind){
        0-> {
            val colorItem = color as ColorItem?
            val partBinding = first as CardItemBinding
            val fragment = second as AddBillDialogFragment
            // A null color leaves the title unchanged.
            if (colorItem != null) {
                val colorName = ColorPalette.getColorName(fragment.requireContext(), colorItem.colorLetter)
                partBinding.titleView.text =
                    colorName
            }
        }
        else->{
            val colorItem = color as ColorItem?
            val partBinding = first as CardItemBinding
            val context = second as Context
            if (colorItem != null) {
                val colorName = ColorPalette.getColorName(context, colorItem.colorLetter)
                partBinding.titleView.text =
                    colorName
            }
        }
        }
    }
}
