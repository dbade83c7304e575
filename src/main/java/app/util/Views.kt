package app.util

import android.view.View
import androidx.viewbinding.ViewBindings

/** Child view lookup by id (ClickHandler's name for ViewBindings.findChildViewById). */
object Views {
    @JvmStatic
    fun findChild(root: View, id: Int): View? = ViewBindings.findChildViewById(root, id)
}
