/*
 * Fetches a bill by uuid and shows it in a detail dialog, with the progress bar visible and the
 * drawer disabled while the call runs. Found data is put into the bill view model before the
 * dialog opens. A success with null data shows a not-found toast. A failure goes to handleError,
 * whose onSuccess launches loadBill again in the activity's lifecycle scope.
 */
package app.ui

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.dialogs.BillDetailDialog
import app.flatbed.FlatbedClient
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import errorhandling.handleError
import kotlinx.coroutines.launch

suspend fun loadBill(activity: MainActivity, uuid: String) {
    activity.binding.progressBar.visibility = View.VISIBLE
    activity.binding.drawerLayout.isEnabled = false
    val apiClient = FlatbedClient
    val result = apiClient.getBill(uuid)
    when (result) {
        is NetworkResult.Success -> {
            val bill = result.data
            if (bill != null) {
                val billDialog = BillDetailDialog()
                activity.billViewModel.value.setBill(bill)
                billDialog.show(activity.fragMan, billDialog.tag)
            } else {
                val errorMessage = activity.getString(R.string.not_found)
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
        is NetworkResult.Failure -> {
            val exception = result.exception
            handleError(
                context = activity,
                scope = activity.lifecycleScope,
                exception = exception,
                onSuccess = {
                    activity.lifecycleScope.launch {
                        loadBill(activity,uuid)
                    }
                }
            )
        }
    }
    // Every branch, including failure, reaches this point, so the progress bar and drawer are
    // restored; a retry turns them back on itself.
    activity.binding.progressBar.visibility = View.GONE
    activity.binding.drawerLayout.isEnabled = true
}
