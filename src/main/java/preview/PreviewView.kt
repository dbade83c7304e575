/*
 * Holds camera-preview state in public fields that other code reads and writes directly; the class
 * adds no behaviour beyond FrameLayout. @JvmOverloads generates both the one-argument and the
 * two-argument constructor, and layout inflation uses the two-argument one. shouldUseTextureView
 * looks only at the mode and ignores the request: mode 1 gives true, while 0 or any other value
 * gives false.
 */
package preview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicReference

/**
 * The preview view type of the camera code copied into DelegatingWrapper: a plain FrameLayout with
 * the fields that copied surface provider reads. The app shows no camera preview; the gallery
 * scanner decodes pictures instead.
 */
class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The camera's info. */
    @JvmField var cameraInfo: Any? = null
    /** Turns view coordinates into metering points; it keeps the camera's sensor rectangle. */
    @JvmField val meteringPointFactory = MeteringPointFactory()
    /** The implementation showing the stream (SurfaceView or TextureView). */
    @JvmField var implementation: Any? = null
    /** The implementation mode: 0 performance (SurfaceView), 1 compatible (TextureView). */
    @JvmField var implementationMode: Int = 0
    /** The preview transformation the implementations are made with. */
    @JvmField var previewTransform: Any? = null
    /** The stream state. */
    @JvmField var streamState: Any? = null
    /** The active stream-state observer. */
    @JvmField val activeStreamStateObserver = AtomicReference<Any?>()
    /** The screen-flash overlay view. */
    @JvmField var screenFlashView: View = View(context)

    class MeteringPointFactory {
        // Stays null until some caller assigns a sensor rectangle.
        var sensorRect: Rect? = null
    }

    companion object {
        /** Whether the request needs a TextureView: in the compatible mode. */
        @JvmStatic
        fun shouldUseTextureView(request: Any?, mode: Int): Boolean = mode == 1
    }
}
