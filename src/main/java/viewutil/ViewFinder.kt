package viewutil

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookup by id, as generated view bindings do it. */
object ViewFinder {
    fun findChild(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
