package k

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

// appcompat's menu names as the decompiled app/drawer/NavigationListener.kt spells them.

/** MenuBuilder under its shrunk name. */
typealias l_2 = MenuBuilder

/** MenuBuilder.Callback under its shrunk name: o = onMenuItemSelected, w = onMenuModeChange. */
interface j_2 : MenuBuilder.Callback {
    fun w(menu: l_2)
    fun o(menu: l_2, item: MenuItem): Boolean

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = o(menu, item)
    override fun onMenuModeChange(menu: MenuBuilder) = w(menu)
}
