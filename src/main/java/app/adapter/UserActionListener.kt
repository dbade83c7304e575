/*
 * Handles the two buttons on a user row, chosen by action. Action 0 asks for confirmation before
 * deleting the user. Any other value stores the user on the host's viewModel and opens the edit
 * dialog. Both do nothing while the adapter's host is null.
 */
package app.adapter

import android.app.AlertDialog
import android.view.View
import app.dialogs.EditUserDialogFragment
import app.ui.DismissClickListener
import app.ui.ConfirmClickListener
import com.main.rifaadmin.R
import com.main.rifaadmin.data.User

class UserActionListener(val adapter: UserAdapter, val user: User, val action: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Nothing happens while the adapter has no host.
            // The host is the users screen.
            0 -> adapter.host?.let { fragment ->
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(fragment.getString(R.string.delete))
                    .setMessage(fragment.getString(R.string.del_user))
                    .setPositiveButton(
                        fragment.getString(R.string.yes), ConfirmClickListener(fragment, user, 0)
                    ).setNegativeButton(fragment.getString(R.string.no), DismissClickListener(0))
                    .create()
                    .show()
            }
            else -> adapter.host?.let { fragment ->
                fragment.viewModel.setUser(user)
                // The user is set on the viewModel before the dialog is shown, and the dialog is
                // placed on the host's parent fragment manager.
                val dialog = EditUserDialogFragment()
                dialog.show(fragment.parentFragmentManager, dialog.tag)
            }
        }
    }

}
