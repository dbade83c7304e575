package recycler

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** The RecyclerView layout manager as ViewBoundsCheck sees it. */
abstract class ListLayoutManager {
    abstract val height: Int
    abstract fun getChildAt(index: Int): View
    abstract fun getChildCount(): Int
    abstract fun getPaddingTop(): Int
    abstract fun getPaddingBottom(): Int
}

/** RecyclerView.LayoutParams with the item decorations' insets. */
open class ListLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    val decorInsets = Rect()
}

/** RecyclerView's ViewBoundsCheck.Callback. */
interface ViewBoundsCallback {
    fun getChildAt(index: Int): View
    fun getChildCount(): Int
    fun getMaxScroll(): Int
    fun getTopOffset(view: View): Int
    fun getBottomOffset(view: View): Int
}
