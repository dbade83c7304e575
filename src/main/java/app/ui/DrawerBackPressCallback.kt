package app.ui

import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R

/**
 * Back-press callback for MainActivity.
 * Handles drawer closing and double-back-to-exit behavior.
 */
class DrawerBackPressCallback(
    private val activity: MainActivity,
    private val drawerLayout: DrawerLayout
) : OnBackPressedCallback(true) {

    /**
     * Starts at 0, so the first press on a DashboardFragment always shows the toast and
     * never exits.
     */
    private var lastBackPressTime = 0L

    override fun handleOnBackPressed() {
        val currentFragment = activity.fragMan.findFragmentById(R.id.nav_host)

        when {
            // An open end-side drawer takes priority: that press only closes it and goes no
            // further.
            drawerLayout.isDrawerOpen(GravityCompat.END) -> {
                drawerLayout.closeDrawers()
            }
            currentFragment is DashboardFragment -> {
                val now = System.currentTimeMillis()
                // Two presses within 2000 ms finish the whole task; a slower press only re-arms
                // the timer and shows the toast.
                if (now - lastBackPressTime < 2000) {
                    activity.finishAffinity()
                } else {
                    lastBackPressTime = now
                    Toast.makeText(activity, "Press BACK again to exit", Toast.LENGTH_SHORT).show()
                }
            }
            else -> activity.supportFragmentManager.popBackStack()
        }
    }
}
