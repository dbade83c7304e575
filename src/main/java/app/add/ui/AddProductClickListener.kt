/*
 * Handles clicks on the add-product screen by the kind fixed at construction: closing it, opening
 * the picture menu, submitting, clearing the form, or opening a NewRollDialog. Submission runs
 * addProductSubmit in the activity's lifecycleScope, so the work is cancelled if the activity is
 * destroyed. The picture menu passes its items to PictureMenuListener with kind 0, which casts its
 * target to AddProductActivity.
 */
package app.add.ui

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.dialogs.NewRollDialog
import com.main.rifaadmin.R
import com.main.rifaadmin.add.AddProductActivity
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll
import kotlinx.coroutines.launch

class AddProductClickListener(
    private val activity: AddProductActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // Anchored to ivImage so the capture and pick choices appear next to the picture
                // they replace.
                val popup = PopupMenu(activity, activity.ivImage)
                popup.menuInflater.inflate(R.menu.menu_component_item, popup.menu)
                popup.setOnMenuItemClickListener(
                    PictureMenuListener(
                        activity,
                        0
                    )
                )
                popup.show()
            }
            2 -> {
                // Kinds 2 and 3 take the same path: loading is shown and any earlier retry view is
                // hidden before the submit starts.
                activity.binding.llLoading.setVisibility(View.VISIBLE)
                activity.binding.retry.setVisibility(View.GONE)
                activity.lifecycleScope.launch {
                    addProductSubmit(activity)
                }
            }
            3 -> {
                activity.binding.llLoading.setVisibility(View.VISIBLE)
                activity.binding.retry.setVisibility(View.GONE)
                activity.lifecycleScope.launch {
                    addProductSubmit(activity)
                }
            }
            4 -> {
                // Clearing these fields as well keeps the else branch from sending the previous
                // product's name after the form is reset.
                activity.productName = ""
                activity.productDescription = ""
                activity.etName.text.clear()
                activity.etPrice.text.clear()
                activity.etCost.text.clear()
                activity.etDescription.text.clear()
                // ivImage is set back to the ic_errors drawable, and the success panel is swapped
                // for the empty form.
                activity.ivImage.setImageResource(R.drawable.ic_errors)
                activity.binding.llSuccess.setVisibility(View.GONE)
                activity.binding.llProduct.setVisibility(View.VISIBLE)
            }
            else -> {
                val dialogFragment = NewRollDialog()
                val viewModel = activity.viewModel
                val productName = activity.productName
                val productDescription = activity.productDescription
                val position = activity.categorySpinner.selectedItemPosition
                // A blank or non-numeric cost or price is taken as 0, as the submit sends it.
                val cost = activity.etCost.text.toString().trim().toIntOrNull() ?: 0
                val price = activity.etPrice.text.toString().trim().toIntOrNull() ?: 0
                val description = activity.etDescription.text.toString()
                // The Product is built from the fields as they stand now and shares productCode
                // with the Roll below; both are stored in the view model before show() is called.
                viewModel.setProduct(
                    Product(
                        activity.productCode,
                        productName,
                        position,
                        0,
                        cost,
                        price,
                        description,
                        null,
                        null
                    )
                )
                activity.viewModel.setRoll(
                    Roll(
                        activity.productCode,
                        "",
                        0,
                        null,
                        null
                    )
                )
                // show() commits the dialog to the activity's fragment manager asynchronously, and
                // the tag passed is the new fragment's own, which is null before it is added.
                dialogFragment.show(activity.supportFragmentManager, dialogFragment.getTag())
            }
        }
    }
}
