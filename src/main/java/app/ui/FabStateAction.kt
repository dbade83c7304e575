/*
 * Serves as a no-argument callback run when the FAB menu animation ends, writing the menu's state
 * back into MainActivity's pendingReveal flag and FAB view.
 */
package app.ui

import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R

/**
 * The FAB's state after its menu animates: kind 4 (menu opened) marks the menu open so the next
 * tap closes it; kind 5 (menu closed) clears the mark and restores the cart icon. Both re-enable
 * the FAB.
 */
class FabStateAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> activity.pendingReveal = true
            else -> {
                // Every kind other than 4 takes this branch, not only 5.
                activity.pendingReveal = false
                activity.binding.fab.setImageResource(R.drawable.cart)
            }
        }
        activity.binding.fab.isEnabled = true
    }
}
