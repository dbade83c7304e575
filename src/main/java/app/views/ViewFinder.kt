package app.views

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookup by id, as generated view bindings do it (RollDialogFragment's name). */
object ViewFinder {
    fun findChildView(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
