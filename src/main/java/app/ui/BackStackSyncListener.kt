/*
 * Mirrors, in reverse, the fragment-to-item mapping of DrawerItemSelectedListener, so a fragment
 * reached by back navigation shows the same checked item that a tap on its menu entry would.
 */
package app.ui

import androidx.fragment.app.FragmentManager
import app.language.LanguageSettingsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.R

/**
 * Keeps the bottom navigation and the drawer in step with the fragment shown in nav_host: after
 * every back-stack change both menus are unchecked, then the item of that fragment is checked.
 */
class BackStackSyncListener(
    val activity: MainActivity,
    val navView: NavigationView,
    val bottomNav: BottomNavigationView
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // onBackStackChanged runs after the change has been applied, so this is the fragment now
        // shown; it may be null.
        val fragment = activity.fragMan.findFragmentById(R.id.nav_host)
        MainActivity.uncheckBottomMenu(bottomNav)
        MainActivity.uncheckNavigationMenu(navView)
        // A fragment with no bottom item, such as a drawer screen, yields 0. findItem(0) matches
        // no menu item, so the bottom menu stays fully unchecked.
        val bottomId = when (fragment) {
            is DashboardFragment -> R.id.main_dashboard
            is SearchFragment -> R.id.main_search
            else -> 0
        }
        val drawerId = when (fragment) {
            is InventoryFragment -> R.id.inventory
            is BillsFragment -> R.id.orders
            is ExpensesFragment -> R.id.new_Bill
            is SelectionFragment -> R.id.expense
            is DetailFragment -> R.id.activity
            is UsersFragment -> R.id.male
            is LanguageSettingsFragment -> R.id.team
            else -> 0
        }
        // The safe calls let a 0 id pass without effect. For example, BillsFragment checks orders
        // in the drawer and nothing in the bottom bar.
        bottomNav.menu.findItem(bottomId)?.isChecked = true
        navView.menu.findItem(drawerId)?.isChecked = true
    }
}
