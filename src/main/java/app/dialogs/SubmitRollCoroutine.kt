/*
 * Adds a new roll to the product held in productViewModel, sending a quantity in centimetres, a
 * colour letter and an optional sample picture through RollApi.addOrEditRoll. As an extension on
 * NewRollDialog, it reads the dialog's inputs and writes back rollCode, productName and
 * productDescription for the printed tag. An invalid quantity shows an error and the form again. A
 * server reply fills progressLayout with success or failure, and a network failure reveals
 * actionBtn. Every normal return hides the loaders and re-enables addBtn.
 */
package app.dialogs

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.flatbed.RollApi
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult

suspend fun NewRollDialog.submitRoll() {
    val binding = this.binding!!
    // Bitmap currently shown in the sample image, if any
    val rawBitmap: Bitmap? = (imageView.drawable as? BitmapDrawable)?.bitmap
    // Blank or non-numeric text becomes 0.0, which fails the check below.
    val quantity = etQuantity.text.toString().trim().let { text -> text.toDoubleOrNull() ?: 0.0 }
    // Rounded to a whole number after scaling, e.g. 2.567 gives 257 and 0.004 gives 0, which is
    // rejected.
    val quantityInCm = kotlin.math.round(quantity * 100).toInt()
    // The request carries the selected colour's letter, not a colour value.
    val color = selectedColor.colorLetter
    // -----------------------------
    // Validation
    // -----------------------------
    binding.errorMessage.visibility = View.GONE
    // Disabled for the whole request and re-enabled at the end on every path that returns
    // normally.
    addBtn.isEnabled = false
    when {
        quantityInCm <= 0 -> {
            binding.errorMessage.visibility = View.VISIBLE
            etQuantity.error = getString(R.string.invalid_quintal_value)
            // The form was hidden when the add started; show it again for the correction.
            binding.contentLayout.visibility = View.VISIBLE
        }

        else -> {
            // Requires productViewModel.roll to hold a value with a non-null productCode; otherwise the
            // !! throws and the button stays disabled.
            val result = RollApi.addOrEditRoll(null, productViewModel.roll.value?.productCode!!,
                quantityInCm,
                color,
                rawBitmap)
            when (result) {
                is NetworkResult.Success -> {
                    // result is compared with true, so both null and false take the failure
                    // branch.
                    if (result.data.result == true) {
                        // The code returned by the server becomes both the dialog title and
                        // rollCode.
                        binding.tvTitle.text = result.data.code
                        rollCode = result.data.code
                        productName = productViewModel.product.value?.name ?: ""
                        binding.productName.text = productViewModel.product.value?.name ?: ""
                        // The tag prints the product name (checked as productDescription) with the
                        // product code and roll code (productName).
                        productDescription = productName
                        // Example: product code P12 and roll code 07 give P1207; a missing part
                        // adds an empty string.
                        productName = (productViewModel.product.value?.productCode ?: "") + (rollCode ?: "")
                        binding.text2.text = getString(R.string.product_added_successfully)
                        binding.text2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_added, 0, 0)
                        binding.progressLayout.visibility = View.VISIBLE
                    } else {
                        binding.text2.text = getString(R.string.failed_to_update_product)
                        binding.text2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_share_error, 0, 0)
                        binding.progressLayout.visibility = View.VISIBLE
                    }
                }

                is NetworkResult.Failure -> {
                    // Only actionBtn is shown; the validation message and the result panel are
                    // left unchanged.
                    binding.actionBtn.visibility = View.VISIBLE
                }
            }
        }
    }

    // Both loaders are hidden on every outcome, including the validation error.
    binding.loaderLayout.visibility = View.GONE
    binding.progressBar.visibility = View.GONE
    addBtn.isEnabled = true
}
