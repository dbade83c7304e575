/*
 * Reads the add-product form, puts the screen into a waiting state and validates the name before
 * any network call; an invalid name restores the form and sets an error on the name field. A valid
 * form goes to ProductApi.addOrEditProduct, and the response decides between the success panel and
 * the retry button before the waiting state is cleared.
 */
package app.add.ui

import android.graphics.drawable.BitmapDrawable
import androidx.core.view.isVisible
import app.flatbed.ProductApi
import com.main.rifaadmin.add.AddProductActivity
import com.main.rifaadmin.data.NetworkResult
import java.util.regex.Pattern

suspend fun addProductSubmit(activity: AddProductActivity) {
    // Null when the image view holds no bitmap drawable, so no bitmap is passed in that case.
    val bitmap = (activity.ivImage.drawable as? BitmapDrawable)?.bitmap
    val name = activity.etName.text.toString().trim()
    val categoryIndex = activity.categorySpinner.selectedItemPosition
    // Blank or non-numeric input such as "12a" becomes 0, and price is parsed the same way.
    val cost = activity.etCost.text.toString().trim().toIntOrNull() ?: 0
    val price = activity.etPrice.text.toString().trim().toIntOrNull() ?: 0
    // A description that is empty after trimming is sent as null rather than as an empty string.
    val description = activity.etDescription.text.toString().trim().takeIf { it.isNotEmpty() }

    activity.binding.llProduct.isVisible = false
    activity.addBtn.isEnabled = false
    activity.pbWait.isVisible = true

    // Letters (Latin, Arabic, Cyrillic), spaces, apostrophes and hyphens, 2 to 50 characters
    if (name.isEmpty() || !Pattern.compile("^[a-zA-Z\u00C0-\u024F\u1E00-\u1EFF\u0600-\u06FF\u0400-\u04FF\\s'\u2019\\-]{2,50}$").matcher(name).matches()) {
        activity.etName.error = activity.getString(
            if (name.isEmpty()) com.main.rifaadmin.R.string.product_name_required
            else com.main.rifaadmin.R.string.product_name_invalid
        )
        activity.binding.llProduct.isVisible = true
        activity.binding.llLoading.isVisible = false
        activity.addBtn.isEnabled = true
        activity.pbWait.isVisible = false
        return
    }

    val result = ProductApi.addOrEditProduct(null, name, categoryIndex, cost, price, description, bitmap)
    when (result) {
        is NetworkResult.Success -> {
            val data = result.data
            // Only a response with result true fills in the code and name; otherwise those views
            // keep their old values and the retry button shows, as on a failure.
            if (data.result) {
                activity.binding.tvCode.text = data.code
                activity.productCode = data.code.orEmpty()
                activity.productName = data.name
                activity.binding.tvName.text = data.name
                activity.binding.llSuccess.isVisible = true
            } else activity.binding.retry.isVisible = true
        }
        is NetworkResult.Failure -> {
            activity.binding.retry.isVisible = true
        }
    }
    // This runs after either branch, so the button is usable again for a retry.
    activity.binding.llLoading.isVisible = false
    activity.addBtn.isEnabled = true
    activity.pbWait.isVisible = false
}
