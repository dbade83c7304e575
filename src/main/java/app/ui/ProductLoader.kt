package app.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.dialogs.ProductDetailFragment
import app.flatbed.ProductApi
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import errorhandling.handleError
import kotlinx.coroutines.launch

/**
 * Suspends, then:
 *   - shows product detail if found,
 *   - shows a message if not found,
 *   - hands errors to the error handler, with a retry.
 */
suspend fun loadProduct(activity: MainActivity, uuid: String) {
    // show progress
    activity.binding.progressBar.visibility = View.VISIBLE
    activity.binding.drawerLayout.isEnabled = false

    // fetch product
    val apiClient = ProductApi
    when (val result = apiClient.getProductAndRoll(uuid)) {
        is NetworkResult.Success -> {
            val product = result.data
            // Null data counts as not found; the do_you_want_to_add text is only shown as a toast,
            // with no dialog.
            if (product != null) {
                // show product detail
                val productDialog = ProductDetailFragment().apply {
                    arguments = Bundle().apply {
                        putString("todo", "launchedFromBarcode")
                    }
                }
                with(activity) {
                    // The roll is set before the product; an empty or null rollsList passes null.
                    productViewModel.value.setRoll(product.rollsList?.firstOrNull())
                    productViewModel.value.setProduct(product)
                    productDialog.show(fragMan, productDialog.tag)
                }
            } else {
                // not found
                Toast
                    .makeText(
                        activity,
                        activity.getString(R.string.do_you_want_to_add),
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
        }

        is NetworkResult.Failure -> {
            // handle error and retry if user confirms
            val exception = result.exception
            handleError(
                context = activity,
                scope = activity.lifecycleScope,
                exception = exception,
                onSuccess = {
                    activity.lifecycleScope.launch {
                        // The retry runs in lifecycleScope, so it is cancelled if the activity is
                        // destroyed first.
                        loadProduct(activity, uuid)
                    }
                }
            )
        }
    }
    activity.binding.progressBar.visibility = View.GONE
    activity.binding.drawerLayout.isEnabled = true
}
