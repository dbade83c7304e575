/*
 * Routes the edit-user dialog's taps by an integer action code fixed at construction. Code 0 opens
 * the image-source popup on the photo, 1 and 2 hide the retry button and launch the save
 * coroutine, 3 dismisses, and any other code toggles the password fields. Each branch reads or
 * writes the fragment's binding, so clicks must arrive while its view exists.
 */
package app.dialogs

import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.main.rifaadmin.R
import kotlinx.coroutines.launch
import app.add.ui.PictureMenuListener

class EditUserClickListener(
    val fragment: EditUserDialogFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val context = fragment.requireContext()
                val popup = PopupMenu(context, fragment.binding!!.ivUserPhoto)
                popup.menuInflater.inflate(R.menu.menu_image_source, popup.menu)
                popup.setOnMenuItemClickListener(PictureMenuListener(fragment, 5))
                popup.show()
            }

            1 -> {
                fragment.binding!!.retryBtn.visibility = View.GONE
                // Runs in the fragment's lifecycleScope, so the save is cancelled if the fragment
                // is destroyed.
                fragment.lifecycleScope.launch { fragment.saveUserAction() }
            }

            2 -> {
                fragment.binding!!.retryBtn.visibility = View.GONE
                fragment.lifecycleScope.launch { fragment.saveUserAction() }
            }

            3 -> {
                fragment.dismiss()
            }

            else -> {
                // The icon is picked from the state before the flip. When the fields were hidden
                // (false), it sets ic_eye and then shows both password inputs.
                val btn = fragment.binding!!.changePasswordBtn as AppCompatImageButton
                val iconRes =
                    if (fragment.passwordVisible) R.drawable.ic_eye_slash else R.drawable.ic_eye

                btn.foreground = ContextCompat.getDrawable(btn.context, iconRes)
                fragment.passwordVisible = !fragment.passwordVisible
                fragment.binding!!.etPassword.visibility =
                    if (fragment.passwordVisible) View.VISIBLE else View.GONE
                fragment.binding!!.etPasswordConfirm.visibility =
                    if (fragment.passwordVisible) View.VISIBLE else View.GONE
            }
        }

    }
}
