/*
 * Routes every menu tap from MainActivity's drawer and bottom bar through one method, since both
 * listener interfaces declare the same onNavigationItemSelected signature.
 */
package app.ui

import android.content.Intent
import android.view.MenuItem
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.language.LanguageSettingsFragment
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R
import com.main.rifaadmin.calculator.CalculatorSettingsActivity
import com.main.rifaadmin.generals.BarcodeScannerGalleryActivity

/**
 * One listener for MainActivity's bottom navigation and drawer. Drawer items swap the fragment in
 * nav_host and close the drawer. Bottom items: dashboard and search swap the fragment and get
 * checked; scan opens the barcode scanner and menu toggles the end drawer, and neither is checked.
 */
class DrawerItemSelectedListener(
    val activity: MainActivity,
    val drawerLayout: DrawerLayout
) : NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Drawer items are tried first. Any id not listed here yields null and falls through to
        // the bottom-bar and config handling below.
        val drawerFragment = when (item.itemId) {
            R.id.inventory -> InventoryFragment()
            R.id.orders -> BillsFragment()
            R.id.new_Bill -> ExpensesFragment()
            R.id.expense -> SelectionFragment()
            R.id.activity -> DetailFragment()
            R.id.male -> UsersFragment()
            R.id.team -> LanguageSettingsFragment()
            else -> null
        }
        if (drawerFragment != null) {
            activity.replaceFragment(drawerFragment)
            drawerLayout.closeDrawers()
            // Returning true marks the tapped drawer item as selected.
            return true
        }
        when (item.itemId) {
            R.id.main_dashboard -> activity.replaceFragment(DashboardFragment())
            R.id.main_search -> activity.replaceFragment(SearchFragment())
            // Scan starts the scanner through the activity's registered launcher, so its result
            // comes back to that launcher's callback rather than to this listener.
            R.id.main_scan -> activity.requestLauncher.launch(Intent(activity, BarcodeScannerGalleryActivity::class.java))
            // The drawer's level-gated config item (ProfileLoader shows it from level 4) opens the calculator's standard sizes.
            R.id.nav_profile_config -> {
                activity.startActivity(Intent(activity, CalculatorSettingsActivity::class.java))
                drawerLayout.closeDrawers()
            }
            R.id.main_drawer -> if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                // closeDrawers closes any open drawer, not only the end one.
                drawerLayout.closeDrawers()
            } else {
                drawerLayout.openDrawer(GravityCompat.END)
            }
        }
        // Only dashboard and search return true, so only they show as selected in the bottom bar.
        // Scan, the drawer toggle, the config item and unknown ids return false and leave the
        // selection unchanged.
        return item.itemId == R.id.main_dashboard || item.itemId == R.id.main_search
    }
}
