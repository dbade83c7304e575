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
import com.google.android.material.navigation.NavigationView
import com.main.rifaadmin.R
import k.j_2
import k.l_2
import q0.N_2
import q0.o_2
import q0.q0_2

class NavigationListener(
    val navigationView: NavigationView
) : o_2, j_2 {

    override fun w(menu: l_2) { /* no-op */ }

    override fun o(menu: l_2, item: MenuItem): Boolean {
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

    override fun z(view: View, insets: q0_2): q0_2 {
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
        N_2.b(presenter.headerLayout, insets)

        // Drawing is skipped when there is no inset foreground or the system-window insets are empty.
        navigationView.setWillNotDraw(
            insets.getSystemWindowInsets() == i0.c_2.e ||
                    navigationView.insetForeground == null
        )

        // The redraw is scheduled for the next animation frame rather than run immediately.
        navigationView.postInvalidateOnAnimation()
        return insets.consumeSystemWindowInsets()
    }
}
