package preview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicReference

/**
 * The preview view type of the camera code copied into DelegatingWrapper: a plain FrameLayout with
 * the fields that copied surface provider reads under their shrunk names. The app shows no camera
 * preview; the gallery scanner decodes pictures instead.
 */
class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The camera's info. */
    @JvmField var T: Any? = null
    /** The preview transformation. */
    @JvmField val S = Transformation()
    /** The implementation showing the stream (SurfaceView or TextureView). */
    @JvmField var x: Any? = null
    /** The implementation mode: 0 performance (SurfaceView), 1 compatible (TextureView). */
    @JvmField var e: Int = 0
    @JvmField var O_3: Any? = null
    /** The stream state. */
    @JvmField var Q_3: Any? = null
    /** The active stream-state observer. */
    @JvmField val R = AtomicReference<Any?>()
    /** The screen-flash overlay view. */
    @JvmField var y: View = View(context)

    class Transformation {
        var cropRect: Rect? = null
    }

    companion object {
        /** Whether the request needs a TextureView: in the compatible mode. */
        @JvmStatic
        fun b(request: Any?, mode: Int): Boolean = mode == 1
    }
}
