/*
 * Shows a ColorItem in a row view: it finds the row's colorText TextView and writes the item's
 * localized name from ColorPalette.getColorName. Seven spaces come before the name, and the first
 * five are painted in the item's hex color so they act as a color swatch.
 */
package app.common

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.TextView
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ColorItem

class ColorBinderFunction(
    private val context: Context
) : (View, ColorItem) -> Unit {

    override fun invoke(
        view: View,
        colorItem: ColorItem
    ) {

        val colorText =
            view.findViewById<TextView>(
                (R.id.colorText))

        val name =
            ColorPalette.getColorName(
                context,
                colorItem.colorLetter)

        val spannable =
            SpannableString(
                "       " + name)

        // The span covers indices 0 to 5, exclusive, so it paints five of the seven leading
        // spaces; the last two are left unpainted and keep the swatch apart from the name.
        // Color.parseColor throws IllegalArgumentException when colorHex is malformed.
        spannable.setSpan(
            BackgroundColorSpan(
                Color.parseColor(
                    colorItem.colorHex)),
            0,
            5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        colorText.text = spannable
    }
}
