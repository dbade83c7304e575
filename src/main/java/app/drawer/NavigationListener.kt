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
import app.wrap.c

class NavigationListener(
    val navigationView: NavigationView
) : o_2, j_2 {

    override fun w(menu: l_2) { /* no-op */ }

    override fun o(menu: l_2, item: MenuItem): Boolean {
        // With no DrawerItemSelectedListener in U, the item is reported as not handled and nothing
        // changes.
        val listener = navigationView.U as DrawerItemSelectedListener? ?: return false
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
        // Reached only for the seven handled ids; unmatched ids return false before c() runs.
        drawerLayout.c()
        return true
    }

    override fun z(view: View, insets: q0_2): q0_2 {
        // x is created on the first insets pass and reused on every later pass.
        if (navigationView.insetsRect == null) {
            navigationView.insetsRect = Rect()
        }

        // Step 1: store insets
        navigationView.insetsRect!!.set(
            insets.b(),
            insets.d(),
            insets.c(),
            insets.a()
        )

        // Step 2: update the top padding when the top inset changed
        val zPos = navigationView.T
        val topInset = insets.d()
        // Top padding is rewritten only when the stored k0 differs, so repeated passes with the
        // same value leave it alone.
        if (zPos.k0 != topInset) {
            zPos.k0 = topInset
            // Top padding stays 0 while x has children or i0 is false; otherwise it equals the
            // stored k0.
            val paddingTop = if (zPos.x.getChildCount() > 0 || !zPos.i0) 0 else zPos.k0
            zPos.e.setPadding(
                0,
                paddingTop,
                0,
                zPos.e.paddingBottom
            )
        }

        // Step 3: apply the bottom inset
        zPos.e.setPadding(
            0,
            zPos.e.paddingTop,
            0,
            insets.a()
        )

        // Step 4: propagate insets
        N_2.b(zPos.x, insets)

        val impl = insets.a
        // Drawing is skipped when e is null or impl.j() equals i0.c_2.e.
        navigationView.setWillNotDraw(
            impl.j() == i0.c_2.e ||
                    navigationView.e == null
        )

        // The redraw is scheduled for the next animation frame rather than run immediately.
        navigationView.postInvalidateOnAnimation()
        return impl.c()
    }
}
