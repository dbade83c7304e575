/*
 * Feeds ColorItem rows to a list. ArrayAdapter inflates or recycles item_color rows for both the
 * closed view and the dropdown view, and the shared ColorBinderFunction then fills each row, so
 * both views show the same swatch and name.
 */
package app.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ColorItem

// Adapter for the custom color dropdownList
class ColorItemAdapter(
    context: Context,
    colors: List<ColorItem>,
    private val colorBinder: ColorBinderFunction
) : ArrayAdapter<ColorItem>(
    context,
    R.layout.item_color,
    colors
) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        // The superclass either reuses convertView or inflates item_color, and it sets the text to
        // the item's toString(). colorBinder then overwrites that text, so a recycled row never
        // keeps the previous item's swatch.
        val dropView =
            super.getDropDownView(
                position,
                convertView,
                parent)

        colorBinder(
            dropView,
            getItem(position)!!)

        return dropView
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {

        val view =
            super.getView(
                position,
                convertView,
                parent)

        colorBinder(
            view,
            getItem(position)!!)

        return view
    }
}
