package menu

import android.view.MenuItem

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

/** A menu's item-selected and prepare callbacks (MenuBuilder.Callback). */
interface MenuCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean
    fun onPrepareMenu(menu: MenuModel)
}
