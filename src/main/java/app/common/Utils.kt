package app.common

import android.content.Context
import android.widget.Toast

/**
 * Small helpers under the name the dialogs and ProfileLoader use: the RemoteConfigUrls holder
 * (SharedHolder.instance), FabricUtils.getTypeName and a short toast.
 */
object Utils {
    val configManager: RemoteConfigUrls? get() = SharedHolder.instance
    fun getTypeName(context: Context, type: Int): String = FabricUtils.getTypeName(context, type)
    fun showToast(context: Context, resId: Int) = Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}
