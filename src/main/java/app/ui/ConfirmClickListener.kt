/*
 * Handles the confirming button of a dialog, choosing the action by kind. Removing a user disables
 * the fragment's root view and calls the remove endpoint. It then updates the adapter and shows a
 * toast, or a network-error dialog, and re-enables the view. Choosing a status stores the string
 * on the dialog fragment and starts its update in a coroutine. In both cases the confirmation
 * dialog is dismissed right after the launch.
 */
package app.ui

import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.BillStatusDialog
import app.dialogs.runStatusUpdate
import app.flatbed.UserApi
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.User
import kotlinx.coroutines.launch

/**
 * Kind 0 removes a user from a UsersFragment. Any other kind applies a string status to a
 * BillStatusDialog. The casts throw if the types don't match the kind.
 */
class ConfirmClickListener(val fragment: Fragment, val item: Any, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                fragment as UsersFragment
                item as User

                // The request runs in the fragment's lifecycleScope, off the click; the layout is
                // re-enabled when it completes, and the dialog is dismissed at once.
                fragment.lifecycleScope.launch {
                    fragment.binding.root.isEnabled = false

                    when (val result = UserApi.removeUser(item.username)) {
                        is NetworkResult.Success -> {
                            // A successful call can still report refusal in its body. Only a true
                            // result removes the row; otherwise an internal-error toast is shown.
                            if (result.data.result) {
                                // The row is found by equality when the request completes. If the
                                // user is no longer in the list by then, the index is -1 and the
                                // adapter is left alone.
                                val i = fragment.adapter.users.indexOf(item)
                                if (i != -1) {
                                    fragment.adapter.users.removeAt(i)
                                    // Notifying a single removed item lets the list update just
                                    // that row. For example, removing index 3 moves rows 4 and
                                    // later up by one.
                                    fragment.adapter.notifyItemRangeRemoved(i, 1)
                                }
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.user_removed),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    fragment.requireContext(),
                                    fragment.getString(R.string.inner_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        is NetworkResult.Failure -> {
                            val context = fragment.requireContext()
                            val error = fragment.getString(R.string.network_error_title)
                            val msg = fragment.getString(R.string.check_connection)

                            MaterialAlertDialogBuilder(context).run {
                                setTitle(error)
                                setMessage(msg)
                                setNegativeButton(context.getString(R.string.cancel), DismissClickListener(6))
                                show()
                            }
                        }
                    }

                    // This line is reached after both branches, so the root view is re-enabled
                    // whether the removal succeeded, was refused or failed on the network.
                    fragment.binding.root.isEnabled = true
                }

                dialog?.dismiss()
            }

            else -> {
                fragment as BillStatusDialog
                item as String

                // The status is assigned synchronously, before the launched update starts.
                fragment.status = item
                fragment.lifecycleScope.launch {
                    fragment.runStatusUpdate()
                }
                dialog?.dismiss()
            }
        }
    }
}
