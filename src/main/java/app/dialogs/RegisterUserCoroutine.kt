/*
 * Runs the register action for RegisterDialogFragment. It reads and trims the form fields and
 * stops at the first invalid one, setting an error on it; otherwise it swaps the form for the
 * loading view and sends the user to UserApi.addOrEditUser. handleRegisterResult then shows the
 * outcome: on success it asks an open UsersFragment to reload and dismisses after one second, and
 * on failure it shows the retry button. Both functions use binding!!, so the dialog's view must
 * still exist.
 */
package app.dialogs

import android.view.View
import com.main.rifaadmin.R
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.Result
import kotlinx.coroutines.delay
import app.flatbed.UserApi
import app.ui.UsersFragment

suspend fun RegisterDialogFragment.registerUserCoroutine() {
    val fullName = etFullName.text.toString().trim()
    val username = etUsername.text.toString().trim()
    val password = etPassword.text.toString().trim()
    val passwordConfirm = etPasswordConfirm.text.toString().trim()
    // The spinner is zero-based while levels start at 1, so the first entry gives level 1.
    val level = levelSpinner.selectedItemPosition + 1

    // Checks run in order and only the first failure sets an error. An empty username together
    // with a short password reports just the username, and length is counted after trimming, so "
    // abc1234 " counts 7.
    if (fullName.isEmpty()) {
        etFullName.error = getString(R.string.null_invalid)
    } else if (username.isEmpty()) {
        etUsername.error = getString(R.string.user_invalid)
    } else if (password.isEmpty()) {
        etPassword.error = getString(R.string.code_invalid)
    } else if (passwordConfirm.isEmpty()) {
        etPasswordConfirm.error = getString(R.string.code_confirm_invalid)
    } else if (password.length < 8) {
        etPassword.error = getString(R.string.code_short)
    } else if (password != passwordConfirm) {
        etPasswordConfirm.error = getString(R.string.code_conflict)
    } else {
        binding!!.contentLayout.visibility = View.GONE
        binding!!.loadingLayout.visibility = View.VISIBLE
        addBtn.isEnabled = false

        val bitmap = photoBitmap
        val result = UserApi.addOrEditUser(null, fullName, username, password, level, bitmap)
        handleRegisterResult(result)
    }

    // Runs after every branch, including a failed check. contentLayout is not made visible again
    // here, so after a network failure the form stays hidden and only the retry button shows.
    binding!!.loadingLayout.visibility = View.GONE
    addBtn.isEnabled = true
}

private suspend fun RegisterDialogFragment.handleRegisterResult(
    result: NetworkResult<Result>
) {
    when (result) {
        is NetworkResult.Success -> {
            val data = result.data
            binding!!.loadingLayout.visibility = View.GONE

            if (data.result) {
                // The open users list reloads to show the new user.
                parentFragmentManager.fragments.filterIsInstance<UsersFragment>().firstOrNull()?.adapter?.onUserChanged?.invoke()
                val added = getString(R.string.added_register)
                binding!!.tvResult.text = added
                val color = R.drawable.ic_accept
                // The icon goes in the top slot, above the message.
                binding!!.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, color, 0, 0)
                binding!!.tvResult.visibility = View.VISIBLE
            } else {
                val error = getString(R.string.add_register_fail)
                binding!!.tvResult.text = error
                val color = R.drawable.ic_cancel
                binding!!.tvResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, color, 0, 0)
                binding!!.tvResult.visibility = View.VISIBLE
            }

            // The message stays for one second before the dialog closes; the delay suspends only
            // this coroutine.
            delay(1000)
            dismiss()
        }
        is NetworkResult.Failure -> {
            // The loading layout stays visible until registerUserCoroutine hides it after this
            // returns.
            binding!!.retryBtn.visibility = View.VISIBLE
        }
    }
}
