/*
 * When a row is tapped, looks up the color at that position in ColorPalette.colors, passes it to
 * the callback and then closes the dialog.
 */
package app.common

import android.view.View
import android.widget.AdapterView
import com.main.rifaadmin.data.ColorItem
import androidx.appcompat.app.AlertDialog

// Passes the clicked color to the callback and dismisses the dialog
class ColorItemClickListener(
    private val onColorSelected: (ColorItem) -> Unit,
    private val dialog: AlertDialog) : AdapterView.OnItemClickListener {

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long) {

        // The color is read by position from ColorPalette.colors, not from the parent's adapter,
        // so the list must show that exact list in the same order, as showColorPicker does.
        onColorSelected(
            ColorPalette.colors[
                    position]
        )

        dialog.dismiss()
    }
}
