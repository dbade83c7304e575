package app.common

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookup by id (the users screen's name for ViewBindings.findChildViewById). */
object ViewFinder {
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
