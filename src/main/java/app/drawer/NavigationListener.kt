package app.drawer

import app.ui.BillsFragment
import app.ui.DetailFragment
import app.ui.DrawerItemSelectedListener
import app.ui.InventoryFragment
import app.ui.ExpensesFragment
import app.ui.SelectionFragment
import app.ui.UsersFragment
import app.language.LanguageSettingsFragment
import android.graphics.Rect
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.navigation.NavigationView
import com.main.rifaadmin.R

class NavigationListener(
    val navigationView: NavigationView
) : OnApplyWindowInsetsListener, MenuBuilder.Callback {

    override fun onMenuModeChange(menu: MenuBuilder) { /* no-op */ }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        // With no DrawerItemSelectedListener in listener, the item is reported as not handled and nothing
        // changes.
        val listener = navigationView.listener as DrawerItemSelectedListener? ?: return false
        val mainActivity = listener.activity
        val drawerLayout = listener.drawerLayout

        when (item.itemId) {
            R.id.inventory -> mainActivity.replaceFragment(InventoryFragment())
            R.id.orders    -> mainActivity.replaceFragment(BillsFragment())
            R.id.new_Bill  -> mainActivity.replaceFragment(ExpensesFragment())
            R.id.expense   -> mainActivity.replaceFragment(SelectionFragment())
            R.id.activity  -> mainActivity.replaceFragment(DetailFragment())
            R.id.male      -> mainActivity.replaceFragment(UsersFragment())
            R.id.team      -> mainActivity.replaceFragment(LanguageSettingsFragment())
            else           -> return false
        }
        // Reached only for the seven handled ids; unmatched ids return false before closeDrawers() runs.
        drawerLayout.closeDrawers()
        return true
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // insetsRect is created on the first insets pass and reused on every later pass.
        if (navigationView.insetsRect == null) {
            navigationView.insetsRect = Rect()
        }

        // Step 1: store insets
        navigationView.insetsRect!!.set(
            insets.getSystemWindowInsetLeft(),
            insets.getSystemWindowInsetTop(),
            insets.getSystemWindowInsetRight(),
            insets.getSystemWindowInsetBottom()
        )

        // Step 2: update the top padding when the top inset changed
        val presenter = navigationView.presenter
        val topInset = insets.getSystemWindowInsetTop()
        // Top padding is rewritten only when the stored paddingTopDefault differs, so repeated passes with the
        // same value leave it alone.
        if (presenter.paddingTopDefault != topInset) {
            presenter.paddingTopDefault = topInset
            // Top padding stays 0 while headerLayout has children or isBehindStatusBar is false; otherwise it equals the
            // stored paddingTopDefault.
            val paddingTop = if (presenter.headerLayout.getChildCount() > 0 || !presenter.isBehindStatusBar) 0 else presenter.paddingTopDefault
            presenter.menuView.setPadding(
                0,
                paddingTop,
                0,
                presenter.menuView.paddingBottom
            )
        }

        // Step 3: apply the bottom inset
        presenter.menuView.setPadding(
            0,
            presenter.menuView.paddingTop,
            0,
            insets.getSystemWindowInsetBottom()
        )

        // Step 4: propagate insets
        ViewCompat.dispatchApplyWindowInsets(presenter.headerLayout, insets)

        // Drawing is skipped when there is no inset foreground or the system-window insets are empty.
        navigationView.setWillNotDraw(
            insets.getSystemWindowInsets() == Insets.NONE ||
                    navigationView.insetForeground == null
        )

        // The redraw is scheduled for the next animation frame rather than run immediately.
        navigationView.postInvalidateOnAnimation()
        return insets.consumeSystemWindowInsets()
    }
}
