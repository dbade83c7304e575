/*
 * Validates the edit-user form, then calls UserApi with the entered values and the current photo,
 * and reports the result in the dialog. It reads the fragment's cached input fields and binding,
 * so it must run while the view exists. EditUserClickListener launches it for both save and retry.
 */
package app.dialogs

import android.view.View
import app.flatbed.UserApi
import app.ui.UsersFragment
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import kotlinx.coroutines.delay

suspend fun EditUserDialogFragment.saveUserAction() {
    val name = etFullName.text.toString().trim()
    val username = etUsername.text.toString().trim()
    val password = etPassword.text.toString().trim().ifEmpty { null }
    val passwordConfirm = etPasswordConfirm.text.toString().trim()
    // Spinner positions are zero-based, so the first entry gives level 1.
    val level = levelSpinner.selectedItemPosition + 1

    var valid = true
    // Only the first matching branch runs, so at most one error is shown per attempt, checked from
    // top to bottom.
    when {
        name.isEmpty() -> {
            etFullName.error = getString(R.string.name_required); valid = false
        }

        username.isEmpty() -> {
            etUsername.error = getString(R.string.address_required); valid = false
        }

        // A blank password matches here, sets no error and leaves valid true. The confirmation, length and
        // match checks run only when a password was entered.
        password.isNullOrEmpty() -> {

        }

        passwordConfirm.isEmpty() -> {
            etPasswordConfirm.error = getString(R.string.phone_required); valid = false
        }

        // password is non-null here because the branch above caught null. For example, 7 characters
        // are rejected and 8 pass.
        password.length < 8 -> {
            etPassword.error =
                getString(R.string.password_length_error); valid = false
        }

        password != passwordConfirm -> {
            etPasswordConfirm.error =
                getString(R.string.password_mismatch); valid = false
        }
    }

    if (valid) {
        binding!!.contentLayout.visibility = View.GONE
        binding!!.loadingLayout.visibility = View.VISIBLE
        // Disabled while the request runs so another tap cannot start a second save.
        saveBtn.isEnabled = false
        // The username of the user currently in the view model, or null when none is loaded.
        val id = viewModel.user.value?.username
        val result = UserApi.addOrEditUser(
            id,
            name,
            username,
            password,
            level,
            photoBitmap
        )

        when (result) {
            is NetworkResult.Success -> {
                binding!!.loadingLayout.visibility = View.GONE
                // A successful call can still report that the save was refused. That case shows
                // the error icon and message but still closes the dialog.
                if (result.data.result) {
                    viewModel.updateUser(
                        EntityUpdater(
                            name,
                            username,
                            level
                        )
                    )
                    // The open users list reloads to show the saved row.
                    parentFragmentManager.fragments.filterIsInstance<UsersFragment>().firstOrNull()?.adapter?.onUserChanged?.invoke()
                    binding!!.tvStatus.text = getString(R.string.user_saved_success)
                    binding!!.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_check_circle,
                        0,
                        0
                    )
                    binding!!.tvStatus.visibility = View.VISIBLE
                } else {
                    binding!!.tvStatus.text = getString(R.string.user_save_error)
                    binding!!.tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.ic_error,
                        0,
                        0
                    )
                    binding!!.tvStatus.visibility = View.VISIBLE
                }
                // Keeps the status message visible for one second before closing. The delay is
                // cancelled with the fragment's lifecycleScope if the fragment is destroyed first.
                delay(1000)
                dismiss()
            }

            is NetworkResult.Failure -> {
                // The form stays hidden, and the retry button restarts the same save.
                binding!!.retryBtn.visibility = View.VISIBLE
            }
        }
    }
    // Runs after every path, including failed validation: it hides the status and loading views
    // and re-enables save.
    binding!!.tvStatus.visibility = View.GONE
    // The loading row too, so a failed save leaves only the retry button.
    binding!!.loadingLayout.visibility = View.GONE
    saveBtn.isEnabled = true
}
