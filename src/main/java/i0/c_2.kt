package i0

import androidx.core.graphics.Insets

/** androidx.core Insets under its shrunk name: e = Insets.NONE. */
object c_2 {
    @JvmField
    val e: Insets = Insets.NONE
}
