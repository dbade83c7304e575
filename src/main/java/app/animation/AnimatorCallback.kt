/*
 * Animator listener that runs a stored action when an animation ends.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs action when the animation ends (kind 3: the FAB menu's reveal). */
class AnimatorCallback(private val action: () -> Unit, private val kind: Int) : AnimatorListenerAdapter() {
    /**
     * Animator also ends a cancelled animation, so action runs after a cancel too.
     */
    override fun onAnimationEnd(animation: Animator) {
        action()
    }
}
