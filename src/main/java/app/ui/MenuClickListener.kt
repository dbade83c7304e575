package app.ui

import android.content.Intent
import android.view.View
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R
import com.main.rifaadmin.add.AddBillActivity
import com.main.rifaadmin.add.AddExpenseActivity
import com.main.rifaadmin.add.AddProductActivity

/**
 * Handles one menu entry: closes the menu overlay first, and for action 1, 2 or any other value also
 * opens an add screen.
 */
class MenuClickListener(
    private val activity: MainActivity,
    private val revealX: Int,
    private val revealY: Int,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // Action 0 only closes menu; the lambda handed to animateReveal clears pendingReveal
            // and re-enables the FAB with the cart icon.
            0 -> activity.animateReveal(revealX, revealY) {
                // Reset FAB
                activity.pendingReveal = false
                activity.binding.fab.setImageResource(R.drawable.cart)
                activity.binding.fab.isEnabled = true
            }
            1 -> {
                activity.animateReveal(revealX, revealY) {
                    // Reset FAB
                    activity.pendingReveal = false
                    activity.binding.fab.setImageResource(R.drawable.cart)
                    activity.binding.fab.isEnabled = true
                }
                // startActivity runs once animateReveal returns, not from inside its lambda.
                activity.startActivity(
                    Intent(activity, AddBillActivity::class.java)
                )
            }
            2 -> {
                activity.animateReveal(revealX, revealY) {
                    // Reset FAB
                    activity.pendingReveal = false
                    activity.binding.fab.setImageResource(R.drawable.cart)
                    activity.binding.fab.isEnabled = true
                }
                activity.startActivity(
                    Intent(activity, AddProductActivity::class.java)
                )
            }
            else -> {
                // Any action other than 0, 1 or 2 lands here and opens the expense screen.
                activity.animateReveal(revealX, revealY) {
                    // Reset FAB
                    activity.pendingReveal = false
                    activity.binding.fab.setImageResource(R.drawable.cart)
                    activity.binding.fab.isEnabled = true
                }
                activity.startActivity(
                    Intent(activity, AddExpenseActivity::class.java)
                )
            }
        }
    }
}
