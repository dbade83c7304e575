/*
 * Exposes a photo view's current and maximum scale, the matrix it draws with, and applyMatrix to
 * use that matrix.
 */
package scaling

import android.graphics.Matrix

// The names DelegatingWrapper (app/wrap) gives the library types its copied kinds use.
/** PhotoView's attacher: its scale and the matrix it draws with. */
interface ScaleAttacher {
    val maxScale: Float
    val supportMatrix: Matrix
    fun getScale(): Float
    fun applyMatrix()
}
