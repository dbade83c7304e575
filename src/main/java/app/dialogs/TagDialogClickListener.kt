/*
 * Handles taps inside NewRollDialog: closing, picking a product picture, picking a colour,
 * submitting the roll and printing a tag label. Actions 3 and 4 both show the progress bar, hide
 * the content and run submitRoll in the fragment's lifecycleScope. Printing first checks the
 * dialog's product name and description.
 */
package app.dialogs

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.add.ui.PictureMenuListener
import app.common.BillPrinter
import app.common.ColorPalette
import com.main.rifaadmin.R
import kotlinx.coroutines.launch
import java.util.regex.Pattern

/**
 * action selects the behaviour for the tapped view.
 */
class TagDialogClickListener(private val dialog: NewRollDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val dialog = this.dialog
        when (this.action) {
            0 -> dialog.dismiss()
            1 -> {
                // The popup is anchored to the product image, and item clicks go to
                // PictureMenuListener together with the dialog.
                PopupMenu(dialog.requireContext(), dialog.binding!!.ivProduct).apply {

                    menuInflater.inflate(R.menu.menu_product_pic, menu)
                    setOnMenuItemClickListener(PictureMenuListener(dialog, 1))
                    show()
                }
            }
            2 -> ColorPalette.showColorPicker(dialog.requireContext(), ObservedValueHandler(0, dialog))
            3 -> {
                // Visibility is switched before the launch, so the wait shows at once while
                // submitRoll suspends.
                dialog.binding!!.progressBar.visibility = View.VISIBLE
                dialog.binding!!.contentLayout.visibility = View.GONE
                dialog.lifecycleScope.launch {
                    dialog.submitRoll()
                }
            }
            4 -> {
                dialog.binding!!.progressBar.visibility = View.VISIBLE
                dialog.binding!!.contentLayout.visibility = View.GONE
                dialog.lifecycleScope.launch {
                    dialog.submitRoll()
                }
            }
            else -> {
                val name = dialog.productName
                val department = dialog.productDescription
                // Accepts 2 to 50 characters drawn from the listed Unicode letter ranges,
                // whitespace, straight or typographic apostrophes and hyphens; any digit makes the
                // match fail.
                val compile = Pattern.compile("^[a-zA-Z\u00c0-\u024f\u1e00-\u1eff\u0600-\u06ff\u0400-\u04ff\\s'\u2019\\-]{2,50}$")
                // The empty checks come first, so an empty description reports err_department
                // rather than the pattern error.
                if (name.isEmpty()) {
                    dialog.binding!!.tvName.error = dialog.getString(R.string.err_roll_code)
                    return
                }
                if (department.isEmpty()) {
                    dialog.tvName.error = dialog.getString(R.string.err_department)
                    return
                }
                if (compile.matcher(department).matches()) {
                    // The label is rendered from the description, the name and the selected
                    // colour, and the print job is titled "Tag " followed by the name.
                    BillPrinter.printBitmap(
                        dialog.requireContext(),
                        BillPrinter.renderLabel(
                            dialog.requireContext(),
                            dialog.productDescription,
                            dialog.productName,
                            dialog.selectedColor,
                        ),
                        "Tag ${dialog.productName}",
                    )
                    return
                }
                dialog.tvName.error = dialog.getString(R.string.err_invalid_department)
            }
        }
    }
}
