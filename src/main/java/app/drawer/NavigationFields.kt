package app.drawer

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.NavigationMenuPresenter
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationView

// The Material members NavigationListener's copied code reads under their shrunk names; the
// private ones are reached by reflection on the real field.

private fun Any.fieldOf(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

/** NavigationView: its item-selected listener, its menu presenter, its inset foreground. */
val NavigationView.U: Any? get() = fieldOf(NavigationView::class.java, "listener").get(this)
val NavigationView.T: NavigationMenuPresenter get() = fieldOf(NavigationView::class.java, "presenter").get(this) as NavigationMenuPresenter
val NavigationView.e: Drawable? get() = fieldOf(ScrimInsetsFrameLayout::class.java, "insetForeground").get(this) as Drawable?

/** The system insets ScrimInsetsFrameLayout keeps (null before the first insets pass). */
var NavigationView.insetsRect: Rect?
    get() = fieldOf(ScrimInsetsFrameLayout::class.java, "insets").get(this) as Rect?
    set(value) = fieldOf(ScrimInsetsFrameLayout::class.java, "insets").set(this, value)

/** NavigationMenuPresenter: the top padding, the header layout, whether it is behind the status bar, the menu view. */
var NavigationMenuPresenter.k0: Int
    get() = fieldOf(NavigationMenuPresenter::class.java, "paddingTopDefault").get(this) as Int
    set(value) = fieldOf(NavigationMenuPresenter::class.java, "paddingTopDefault").set(this, value)
val NavigationMenuPresenter.x: LinearLayout get() = fieldOf(NavigationMenuPresenter::class.java, "headerLayout").get(this) as LinearLayout
val NavigationMenuPresenter.i0: Boolean get() = fieldOf(NavigationMenuPresenter::class.java, "isBehindStatusBar").get(this) as Boolean
val NavigationMenuPresenter.e: View get() = fieldOf(NavigationMenuPresenter::class.java, "menuView").get(this) as View

/** WindowInsetsCompat's system-window insets: b left, d top, c right, a bottom; a as a property is its implementation. */
fun WindowInsetsCompat.b(): Int = systemWindowInsetLeft
fun WindowInsetsCompat.d(): Int = systemWindowInsetTop
fun WindowInsetsCompat.c(): Int = systemWindowInsetRight
fun WindowInsetsCompat.a(): Int = systemWindowInsetBottom
val WindowInsetsCompat.a: InsetsImpl get() = InsetsImpl(this)

/** The insets' implementation: j = the system-window insets, c = the insets with those consumed. */
class InsetsImpl(val insets: WindowInsetsCompat) {
    fun j(): Insets = insets.systemWindowInsets
    fun c(): WindowInsetsCompat = insets.consumeSystemWindowInsets()
}
