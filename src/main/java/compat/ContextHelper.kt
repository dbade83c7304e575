package compat

import android.content.Context
import androidx.core.content.ContextCompat

/** ContextCompat.getColor under the name the dialogs use. */
object ContextHelper {
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
