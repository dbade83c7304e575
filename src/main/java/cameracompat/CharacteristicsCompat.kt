/*
 * Wraps one CameraCharacteristics and forwards each typed key lookup to it; a key the camera does
 * not report yields null.
 */
package cameracompat

import android.hardware.camera2.CameraCharacteristics

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** CameraCharacteristicsCompat: reads one camera's characteristics. */
class CharacteristicsCompat(val characteristics: CameraCharacteristics) {
    fun <T> get(key: CameraCharacteristics.Key<T>): T? = characteristics.get(key)
}
