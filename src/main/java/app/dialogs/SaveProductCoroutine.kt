/*
 * Saves the product form: it swaps the form for a progress layout, validates the inputs, sends
 * them through ProductApi.addOrEditProduct and shows the outcome. Every early return from the save
 * block falls through to the last two lines, which hide the progress layout and re-enable the save
 * button, and a validation error also brings the form back. It only edits, so nothing is sent
 * unless the view model holds a productCode.
 */
package app.dialogs

import android.view.View
import app.flatbed.ProductApi
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import java.util.regex.Pattern
import kotlinx.coroutines.delay

internal suspend fun saveProductCoroutine(fragment: AddProductDialogFragment) {
    fragment.binding!!.contentLayout.visibility = View.GONE
    fragment.binding!!.rootLayout.visibility = View.VISIBLE
    // Disabling saveBtn while the save runs stops a second tap on it from starting a parallel
    // save.
    fragment.saveBtn.isEnabled = false

    run save@{
        val name = fragment.etName.text.toString()
        // Text that is not a whole number is refused on its field. Both numbers are checked
        // before the name is.
        // A blank cost or price is sent as 0, as on the add-product screen.
        if (fragment.etCostPerMetre.text.isBlank()) fragment.etCostPerMetre.setText("0")
        if (fragment.etPricePerMetre.text.isBlank()) fragment.etPricePerMetre.setText("0")
        // Example: " 12 " trims to 12, while "12.5" gives null and puts the error on the cost
        // field.
        val costPerMetre = fragment.etCostPerMetre.text.toString().trim().toIntOrNull()
        val pricePerMetre = fragment.etPricePerMetre.text.toString().trim().toIntOrNull()
        if (costPerMetre == null || pricePerMetre == null) {
            (if (costPerMetre == null) fragment.etCostPerMetre else fragment.etPricePerMetre).error = fragment.getString(R.string.required_field_is_missing_message)
            fragment.binding!!.contentLayout.visibility = View.VISIBLE
            return@save
        }
        val description = fragment.etDescription.text.toString()
        // The category is sent as the spinner position, not as its label.
        val category = fragment.categorySpinner.selectedItemPosition

        // Allows 2 to 50 characters from the Latin (with accented and extended letters), Arabic
        // and Cyrillic blocks, plus whitespace, straight and curly apostrophes and hyphens. For
        // example, "Silk" passes, but "A" and "Silk 2" do not.
        val namePattern =
            Pattern.compile("^[a-zA-Z\u00c0-\u024f\u1e00-\u1eff\u0600-\u06ff\u0400-\u04ff\\s'\u2019\\-]{2,50}$")

        // An empty name gets its own message before the pattern check would reject it for length.
        if (name.isEmpty()) {
            fragment.etName.error = fragment.getString(R.string.please_enter_valid_category_name)
            fragment.binding!!.contentLayout.visibility = View.VISIBLE
            return@save
        }
        if (!namePattern.matcher(name).matches()) {
            fragment.etName.error =
                fragment.getString(R.string.category_name_must_be_2_50_characters)
            fragment.binding!!.contentLayout.visibility = View.VISIBLE
            return@save
        }

        // Without a loaded product nothing is sent, and the block ends here.
        val productCode = fragment.productViewModel.product.value?.productCode ?: return@save

        val result = ProductApi.addOrEditProduct(
            codeToEdit = productCode,
            name = name,
            categoryIndex = category,
            cost = costPerMetre,
            price = pricePerMetre,
            description = description,
            image = fragment.selectedBitmap
        )

        when (result) {
            is NetworkResult.Success -> {
                fragment.binding!!.rootLayout.visibility = View.GONE
                // A Success response can still report a rejected save through data.result, which
                // is shown as the failure message.
                if (result.data.result) {
                    // The view model is updated only when the server accepted the save, so its
                    // observers see the saved values.
                    fragment.productViewModel.updateProduct(
                        ProductUpdater(productCode, name, category, costPerMetre, pricePerMetre, description)
                    )
                    fragment.binding!!.messageView.text = fragment.getString(R.string.saved)
                    fragment.binding!!.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_done, 0, 0)
                    fragment.binding!!.messageView.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.messageView.text = fragment.getString(R.string.saving_failed)
                    fragment.binding!!.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_failed, 0, 0)
                    fragment.binding!!.messageView.visibility = View.VISIBLE
                }
                // The outcome message stays on screen for one second before the dialog closes.
                delay(1000)
                fragment.dismiss()
            }
            is NetworkResult.Failure -> {
                // On a network failure the form stays hidden and actionButton is shown so the save
                // can be retried.
                fragment.binding!!.actionButton.visibility = View.VISIBLE
            }
        }
    }

    fragment.binding!!.rootLayout.visibility = View.GONE
    fragment.saveBtn.isEnabled = true
}
