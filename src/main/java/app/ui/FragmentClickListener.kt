package app.ui

import android.view.View
import app.dialogs.RegisterDialogFragment

/**
 * Casts nothing. The kind chooses the action. 0 opens the register dialog, 1 acts on the parent
 * fragment manager, and any other value retries.
 */
class FragmentClickListener(
    val fragment: UsersFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                RegisterDialogFragment().apply {
                    show(fragment.parentFragmentManager, tag)
                }
            }

            1 -> {
                fragment.parentFragmentManager.popBackStack()
            }

            else -> {
                // Show the wait view and hide the retry button before reloading, so retry cannot
                // be tapped again mid-load.
                fragment.binding.llWait.visibility = View.VISIBLE
                fragment.binding.retry.visibility = View.GONE
                fragment.loadUsers()
            }
        }
    }
}
