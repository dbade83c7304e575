/*
 * Declares a crop-region zoom's hooks: capture completion, a hook that receives a request's
 * options builder, the maximum zoom, the default scale, and release.
 */
package zoom

import android.hardware.camera2.TotalCaptureResult
import config.OptionsBuilder

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** Camera2 zoom implementation (CropRegionZoomImpl). */
interface ZoomImpl {
    fun onCaptureCompleted(result: TotalCaptureResult)
    fun onCaptureResult(builder: OptionsBuilder)
    fun getMaxZoom(): Float
    fun getDefaultScale(): Float
    fun release()
}
