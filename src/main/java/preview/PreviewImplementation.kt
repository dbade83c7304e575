/*
 * PreviewImplementation keeps the view and transform it was made with. Its onSurfaceRequested does
 * nothing unless a subclass overrides it, and SurfaceViewImplementation does not override it.
 * TextureViewImplementation adds a surface-attached flag that starts false and a completer
 * reference that starts null. StreamStateObserver only stores its three values.
 */
package preview

import preview.PreviewView
import camera.SurfaceRequest
import common.PreviewCallback
import java.util.concurrent.atomic.AtomicReference

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** How PreviewView shows the camera stream. */
abstract class PreviewImplementation(val previewView: PreviewView, val transform: Any?) {
    open fun onSurfaceRequested(request: SurfaceRequest, callback: PreviewCallback) {}
}

class SurfaceViewImplementation(previewView: PreviewView, transform: Any?) : PreviewImplementation(previewView, transform)

class TextureViewImplementation(previewView: PreviewView, transform: Any?) : PreviewImplementation(previewView, transform) {
    var surfaceAttached = false
    var completerRef: AtomicReference<Any?>? = null
}

/** Follows the camera's state to update the preview's stream state. */
class StreamStateObserver(val cameraInfo: Any?, val streamState: Any?, val implementation: Any?)
