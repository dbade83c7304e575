package app.dialogs

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.add.ui.PictureMenuListener
import com.main.rifaadmin.R
import kotlinx.coroutines.launch

/**
 * Action 0 opens a picture menu anchored on imgUser. Actions 1 and 2 hide the register button and
 * launch RegisterUserCoroutine in the dialog's lifecycle scope. Other values dismiss.
 */
class ImageClickListener(
    private val dialog: RegisterDialogFragment,
    private val clickAction: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickAction) {
            0 -> {
                val popupMenu = PopupMenu(dialog.requireContext(), dialog.binding!!.imgUser)

                popupMenu.menuInflater.inflate(
                    R.menu.menu_image_source,
                    popupMenu.menu
                ) // Inflate menu from XML

                // Menu choices go to PictureMenuListener with action 2.
                popupMenu.setOnMenuItemClickListener(
                    PictureMenuListener(dialog, 2)
                )

                popupMenu.show()
            }

            1 -> {
                dialog.binding!!.retryBtn.visibility = View.GONE
                dialog.lifecycleScope.launch {
                    dialog.registerUserCoroutine()
                }
            }

            2 -> {
                dialog.binding!!.retryBtn.visibility = View.GONE
                dialog.lifecycleScope.launch {
                    dialog.registerUserCoroutine()
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
    }

}
