package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.main.rifaadmin.MainActivity

/**
 * Animator listener which, when the overlay finishes hiding,
 * removes the overlay view, clears root binding, and runs the callback.
 */
class OverlayRemoveListener(
    private val layout: FrameLayout,
    private val activity: MainActivity,
    private val onFinished: () -> Unit
) : AnimatorListenerAdapter() {
    /**
     * AnimatorListenerAdapter also calls this after a cancel, so the overlay is removed either
     * way.
     */
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.GONE
        (layout.parent as? ViewGroup)?.removeView(layout)
        // rootBinding is cleared before onFinished, so the callback already sees null.
        activity.rootBinding = null
        onFinished()
    }
}
