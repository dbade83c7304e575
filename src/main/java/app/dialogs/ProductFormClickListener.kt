/*
 * Handles the add-product dialog's button clicks, choosing the work by the action number fixed
 * when the listener is built. Each button gets its own instance. The save path hides the message
 * view first and then runs saveProductCoroutine in a coroutine, so the network work does not run
 * inside the click.
 */
package app.dialogs

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.add.ui.PictureMenuListener
import com.main.rifaadmin.R
import kotlinx.coroutines.launch

/**
 * Action 0 opens the picture menu on the image, and 2 closes the dialog. Action 1 and any other
 * value save the product.
 */
class ProductFormClickListener(private val fragment: AddProductDialogFragment, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The popup is anchored to the form's image so the picture menu opens from it;
                // binding!! throws if the fragment's view has already been destroyed.
                val popupMenu = PopupMenu(fragment.requireContext(), fragment.binding!!.imageView)
                popupMenu.menuInflater.inflate(R.menu.picture_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(PictureMenuListener(fragment, 3))
                popupMenu.show()
            }
            1 -> {
                // Clear the previous error before a new save attempt so a stale message does not
                // remain.
                fragment.binding!!.messageView.visibility = View.GONE
                // Launched in the fragment's lifecycleScope, so the save is cancelled if the
                // fragment is destroyed.
                fragment.lifecycleScope.launch {
                    saveProductCoroutine(fragment)
                }
            }
            2 -> {
                fragment.dismiss()
            }
            else -> {
                fragment.binding!!.messageView.visibility = View.GONE
                fragment.lifecycleScope.launch {
                    saveProductCoroutine(fragment)
                }
            }
        }
    }

}
