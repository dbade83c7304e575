/*
 * Turns private fields and methods of Material and AndroidX views into ordinary Kotlin extension
 * properties and functions. The helpers look each member up on the owner class passed in, not on
 * the receiver's runtime class, which is how a BottomNavigationView reaches a field declared on
 * NavigationBarView. No lookup is cached, and a member missing under that name throws at run time.
 */
package app.wrap

import android.animation.Animator
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

// Library members DelegatingWrapper's insets, menu and drawer code reads; the private ones are
// reached by reflection on the field or method of that name.

private fun Any.fieldOf(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

/**
 * Field.get boxes primitive fields, so the as Int and as Boolean casts below unwrap an Integer or
 * Boolean.
 */
private fun Any.read(owner: Class<*>, name: String): Any? = fieldOf(owner, name).get(this)

/**
 * Field.set unboxes for primitive fields, so a value of the wrong type throws
 * IllegalArgumentException.
 */
private fun Any.write(owner: Class<*>, name: String, value: Any?) = fieldOf(owner, name).set(this, value)

/**
 * Only methods with no parameters can be called this way, since getDeclaredMethod is given no
 * parameter types.
 */
private fun Any.call(owner: Class<*>, name: String) {
    owner.getDeclaredMethod(name).apply { isAccessible = true }.invoke(this)
}

/** BottomAppBar: whether the bottom/left/right system insets pad it, the stored insets, its animators. */
val BottomAppBar.paddingBottomSystemWindowInsets: Boolean get() = read(BottomAppBar::class.java, "paddingBottomSystemWindowInsets") as Boolean
val BottomAppBar.paddingLeftSystemWindowInsets: Boolean get() = read(BottomAppBar::class.java, "paddingLeftSystemWindowInsets") as Boolean
val BottomAppBar.paddingRightSystemWindowInsets: Boolean get() = read(BottomAppBar::class.java, "paddingRightSystemWindowInsets") as Boolean
/**
 * The setters below only write the field; nothing here requests a layout or redraw afterwards.
 */
var BottomAppBar.bottomInset: Int
    get() = read(BottomAppBar::class.java, "bottomInset") as Int
    set(value) = write(BottomAppBar::class.java, "bottomInset", value)
var BottomAppBar.rightInset: Int
    get() = read(BottomAppBar::class.java, "rightInset") as Int
    set(value) = write(BottomAppBar::class.java, "rightInset", value)
var BottomAppBar.leftInset: Int
    get() = read(BottomAppBar::class.java, "leftInset") as Int
    set(value) = write(BottomAppBar::class.java, "leftInset", value)
val BottomAppBar.modeAnimator: Animator? get() = read(BottomAppBar::class.java, "modeAnimator") as Animator?
val BottomAppBar.menuAnimator: Animator? get() = read(BottomAppBar::class.java, "menuAnimator") as Animator?
fun BottomAppBar.setCutoutStateAndTranslateFab() = call(BottomAppBar::class.java, "setCutoutStateAndTranslateFab")
fun BottomAppBar.setActionMenuViewPosition() = call(BottomAppBar::class.java, "setActionMenuViewPosition")

/** CoordinatorLayout: the last insets and whether it draws the status bar background. */
var CoordinatorLayout.lastInsets: WindowInsetsCompat?
    get() = read(CoordinatorLayout::class.java, "mLastInsets") as WindowInsetsCompat?
    set(value) = write(CoordinatorLayout::class.java, "mLastInsets", value)
var CoordinatorLayout.drawStatusBarBackground: Boolean
    get() = read(CoordinatorLayout::class.java, "mDrawStatusBarBackground") as Boolean
    set(value) = write(CoordinatorLayout::class.java, "mDrawStatusBarBackground", value)

/** ActionMenuView: its item-click listener and its menu callback. */
val ActionMenuView.onMenuItemClickListener: Any? get() = read(ActionMenuView::class.java, "mOnMenuItemClickListener")
val ActionMenuView.menuBuilderCallback: MenuBuilder.Callback? get() = read(ActionMenuView::class.java, "mMenuBuilderCallback") as MenuBuilder.Callback?

/** Toolbar's menu host and the providers it holds. */
val Toolbar.menuHostHelper: MenuHostHelper get() = read(Toolbar::class.java, "mMenuHostHelper") as MenuHostHelper
/**
 * The helper's own list object is returned, not a copy, so adding or removing providers changes
 * what the helper holds.
 */
@Suppress("UNCHECKED_CAST")
val MenuHostHelper.menuProviders: MutableList<MenuProvider>
    get() = read(MenuHostHelper::class.java, "mMenuProviders") as MutableList<MenuProvider>

/** BottomNavigationView's item-selected listener. */
val BottomNavigationView.selectedListener: NavigationBarView.OnItemSelectedListener?
    get() = read(NavigationBarView::class.java, "selectedListener") as NavigationBarView.OnItemSelectedListener?

/** DrawerLayout: the drawer with a gravity. */
fun DrawerLayout.findDrawerWithGravity(gravity: Int): View? {
    // The requested gravity and each child's gravity are both made absolute with the layout
    // direction and cut to their horizontal bits. So START matches the left drawer in a
    // left-to-right layout and the right one in a right-to-left layout.
    val absolute = GravityCompat.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        val childGravity = (child.layoutParams as DrawerLayout.LayoutParams).gravity
        // A requested gravity with no horizontal bits gives 0, which matches the first child whose
        // gravity has no horizontal bits either.
        if ((GravityCompat.getAbsoluteGravity(childGravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) == absolute) {
            // The first matching child is returned; later children on the same side are never
            // checked.
            return child
        }
    }
    return null
}

/** DrawerLayout's static helper: a gravity's name. */
object DrawerLayoutStatics {
    /**
     * LEFT is tested first. START contains LEFT's bits, so START gives "LEFT" and END gives
     * "RIGHT"; CENTER_HORIZONTAL (0x01) matches neither and gives "1".
     */
    @JvmStatic
    fun gravityToString(gravity: Int): String = when {
        (gravity and Gravity.LEFT) == Gravity.LEFT -> "LEFT"
        (gravity and Gravity.RIGHT) == Gravity.RIGHT -> "RIGHT"
        else -> Integer.toHexString(gravity)
    }
}
