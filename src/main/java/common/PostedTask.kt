/*
 * PostedTask is a Runnable that acts only for kind 8, where it casts its target and argument and
 * calls onSurfaceRequested. Any other kind runs as a no-op. PreviewCallback only stores its four
 * values. Strings.concat joins its parts with no separator, so concat("a", "b") is "ab" and no
 * parts give an empty string.
 */
package common

import app.wrap.DelegatingWrapper
import camera.SurfaceRequest

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Runs a DelegatingWrapper call again on the main thread: kind 8 is onSurfaceRequested(arg). */
class PostedTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        if (kind == 8) (target as DelegatingWrapper).onSurfaceRequested(arg as SurfaceRequest)
    }
}

/** The preview's transformation and stream-state callbacks (kinds 4 and 5), holding what they were made with. */
class PreviewCallback(val target: Any?, val first: Any?, val second: Any?, val kind: Int)

/** String helpers of the copied code. */
object Strings {
    @JvmStatic
    fun concat(vararg parts: String): String = parts.joinToString("")
}
