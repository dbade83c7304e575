package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookup by id, as generated view bindings do it. */
object ViewLookup {
    fun findChildById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
