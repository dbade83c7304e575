/*
 * ListLayoutParams adds a decorInsets Rect that starts at zero on every side. It is a val, so it
 * is updated in place rather than replaced. ViewBoundsCallback only declares access to children,
 * the maximum scroll, and a view's top and bottom offsets.
 */
package recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** RecyclerView.LayoutParams with the item decorations' insets. */
open class ListLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()
}

/** RecyclerView's ViewBoundsCheck.Callback. */
interface ViewBoundsCallback {
    fun getChildAt(index: Int): View?
    fun getChildCount(): Int
    fun getMaxScroll(): Int
    fun getTopOffset(view: View): Int
    fun getBottomOffset(view: View): Int
}
