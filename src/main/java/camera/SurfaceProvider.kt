/*
 * Declares the camera preview contract as plain interfaces: a provider receives a surface request,
 * the request names its camera, and that camera exposes its control, state and info. Listener and
 * observer parameters are typed Any, so no callback shape is enforced here.
 */
package camera

import android.graphics.Rect
import java.util.concurrent.Executor

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** CameraX Preview.SurfaceProvider: answers a preview's request for a surface. */
interface SurfaceProvider {
    fun onSurfaceRequested(request: SurfaceRequest)
}

/** A preview's request for a surface, made for one camera. */
interface SurfaceRequest {
    val camera: CameraInternal
    fun setTransformationListener(executor: Executor, listener: Any)
}

/** The camera a surface request is made for. */
interface CameraInternal {
    fun getCameraInfo(): Any?
    fun getCameraControl(): CameraControl
    fun getCameraState(): CameraState
}

interface CameraControl {
    fun getSensorRect(): Rect
}

interface CameraState {
    fun addObserver(executor: Executor, observer: Any)
}
