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
 * emptyMarker selects the action for the tapped view.
 */
class TagDialogClickListener(private val onPicturePicked: NewRollDialog, private val emptyMarker: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val onPicturePicked = this.onPicturePicked
        when (this.emptyMarker) {
            0 -> onPicturePicked.dismiss()
            1 -> {
                // The photo menu is anchored to the product image.
                PopupMenu(onPicturePicked.requireContext(), onPicturePicked.binding!!.ivProduct).apply {

                    menuInflater.inflate(R.menu.menu_product_pic, menu)
                    setOnMenuItemClickListener(PictureMenuListener(onPicturePicked, 1))
                    show()
                }
            }
            2 -> ColorPalette.showColorPicker(onPicturePicked.requireContext(), ObservedValueHandler(0, onPicturePicked))
            // Kinds 3 and 4 do the same thing: they swap the content for the progress bar and then
            // submit.
            3 -> {
                onPicturePicked.binding!!.progressBar.visibility = View.VISIBLE
                onPicturePicked.binding!!.contentLayout.visibility = View.GONE
                onPicturePicked.lifecycleScope.launch {
                    onPicturePicked.submitRoll()
                }
            }
            4 -> {
                onPicturePicked.binding!!.progressBar.visibility = View.VISIBLE
                onPicturePicked.binding!!.contentLayout.visibility = View.GONE
                onPicturePicked.lifecycleScope.launch {
                    onPicturePicked.submitRoll()
                }
            }
            else -> {
                val name = onPicturePicked.productName
                val department = onPicturePicked.productDescription
                // Allows 2 to 50 characters: Latin letters (accented forms included), Arabic,
                // Cyrillic, whitespace, apostrophes and hyphens. Digits do not match.
                val compile = Pattern.compile("^[a-zA-Z\u00c0-\u024f\u1e00-\u1eff\u0600-\u06ff\u0400-\u04ff\\s'\u2019\\-]{2,50}$")
                // The name is only checked for emptiness; it is never matched against the pattern.
                if (name.isEmpty()) {
                    onPicturePicked.binding!!.tvName.error = onPicturePicked.getString(R.string.err_roll_code)
                    return
                }
                if (department.isEmpty()) {
                    onPicturePicked.tvName.error = onPicturePicked.getString(R.string.err_department)
                    return
                }
                if (compile.matcher(department).matches()) {
                    // The label is rendered with the description first and the name second. The
                    // print job is titled "Tag " followed by the name.
                    BillPrinter.printBitmap(
                        onPicturePicked.requireContext(),
                        BillPrinter.renderLabel(
                            onPicturePicked.requireContext(),
                            onPicturePicked.productDescription,
                            onPicturePicked.productName,
                            onPicturePicked.selectedColor,
                        ),
                        "Tag ${onPicturePicked.productName}",
                    )
                    return
                }
                // Reached only when the department does not match the pattern.
                onPicturePicked.tvName.error = onPicturePicked.getString(R.string.err_invalid_department)
            }
        }
    }
}
