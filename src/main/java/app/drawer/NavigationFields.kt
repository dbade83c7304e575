/*
 * Exposes private fields of NavigationView, ScrimInsetsFrameLayout and NavigationMenuPresenter as
 * Kotlin properties through Java reflection. Every access looks the field up again, makes it
 * accessible, then reads or writes it on the receiver; nothing is cached. If no field has that
 * name, getDeclaredField throws NoSuchFieldException.
 */
package app.drawer

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import com.google.android.material.internal.NavigationMenuPresenter
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationView

// The Material members NavigationListener's insets code reads; the private ones are reached by
// reflection on the field of that name.

private fun Any.fieldOf(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

/** NavigationView: its item-selected listener, its menu presenter, its inset foreground. */
val NavigationView.listener: Any? get() = fieldOf(NavigationView::class.java, "listener").get(this)
/**
 * The cast throws ClassCastException if the field holds a value of another type.
 */
val NavigationView.presenter: NavigationMenuPresenter get() = fieldOf(NavigationView::class.java, "presenter").get(this) as NavigationMenuPresenter
/**
 * The field is looked up on ScrimInsetsFrameLayout, the superclass that declares it, because
 * getDeclaredField does not search superclasses.
 */
val NavigationView.insetForeground: Drawable? get() = fieldOf(ScrimInsetsFrameLayout::class.java, "insetForeground").get(this) as Drawable?

/** The system insets ScrimInsetsFrameLayout keeps (null before the first insets pass). */
var NavigationView.insetsRect: Rect?
    get() = fieldOf(ScrimInsetsFrameLayout::class.java, "insets").get(this) as Rect?
    set(value) = fieldOf(ScrimInsetsFrameLayout::class.java, "insets").set(this, value)

/** NavigationMenuPresenter: the top padding, the header layout, the menu view. */
var NavigationMenuPresenter.paddingTopDefault: Int
    get() = fieldOf(NavigationMenuPresenter::class.java, "paddingTopDefault").get(this) as Int
    set(value) = fieldOf(NavigationMenuPresenter::class.java, "paddingTopDefault").set(this, value)
/**
 * Like the other presenter properties, this one casts without a null check, so a null field makes
 * the cast throw.
 */
val NavigationMenuPresenter.headerLayout: LinearLayout get() = fieldOf(NavigationMenuPresenter::class.java, "headerLayout").get(this) as LinearLayout
val NavigationMenuPresenter.menuView: View get() = fieldOf(NavigationMenuPresenter::class.java, "menuView").get(this) as View
