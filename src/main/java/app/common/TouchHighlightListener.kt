/*
 * Gives a button press feedback and click behaviour from raw touch events. DOWN sets the flag and
 * changes the background, a MOVE outside the button's bounds clears the flag, and UP performs the
 * click only if the flag is still set, then resets the background. Variant 0 switches between two
 * drawables; any other variant shows the danger colour while pressed and removes the background
 * afterward.
 */
package app.common

import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref

class TouchHighlightListener(private val clicked: Ref.BooleanRef, private val button: View, private val variant: Int) :
    View.OnTouchListener {

    /** Callers that hand over an object holder (the header back buttons) get a flag of their own. */
    constructor(selectedButton: Ref.ObjectRef<*>, button: View, variant: Int) : this(Ref.BooleanRef(), button, variant)

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return if (variant == 0) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clicked.element = true
                    button.background = ContextCompat.getDrawable(view.context, R.drawable.button_primary)
                    // Returning true on DOWN keeps the rest of the gesture coming to this
                    // listener.
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A click fires only on UP, and only if no MOVE left the bounds since DOWN;
                    // a gesture cancelled by a parent does not click.
                    if (clicked.element && event.action == MotionEvent.ACTION_UP) view.performClick()
                    button.background = ContextCompat.getDrawable(view.context, R.drawable.button_surface)
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x.toInt()
                    val y = event.y.toInt()
                    // An x equal to the width already counts as outside, so on a 100-pixel-wide
                    // button x=100 clears the flag, and sliding back inside does not set it again
                    // before the next DOWN.
                    if (x < 0 || x >= button.width || y < 0 || y >= button.height) {
                        clicked.element = false
                        button.background = ContextCompat.getDrawable(view.context, R.drawable.button_surface)
                    }
                    // Returning false lets the view's own handling receive MOVE events as well.
                    false
                }
                else -> false
            }
        } else {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clicked.element = true
                    button.background = ContextCompat.getDrawable(view.context, R.color.danger)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (clicked.element && event.action == MotionEvent.ACTION_UP) view.performClick()
                    // A null background clears it entirely instead of restoring an earlier one.
                    button.background = null
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    val x2 = event.x.toInt()
                    val y2 = event.y.toInt()
                    if (x2 < 0 || x2 >= button.width || y2 < 0 || y2 >= button.height) {
                        clicked.element = false
                        button.background = null
                    }
                    false
                }
                else -> false
            }
        }
    }
}
