package app.binding

import android.view.View
import androidx.viewbinding.ViewBindings

/** Typed child view lookup by id, as generated view bindings do it. */
object ViewFinder {
    fun <T : View> findView(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}
