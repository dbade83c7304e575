package q0

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// androidx.core's insets names as the decompiled app/drawer/NavigationListener.kt spells them.

/** WindowInsetsCompat under its shrunk name. */
typealias q0_2 = WindowInsetsCompat

/** OnApplyWindowInsetsListener under its shrunk name: z = onApplyWindowInsets. */
interface o_2 : OnApplyWindowInsetsListener {
    fun z(view: View, insets: q0_2): q0_2

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat = z(v, insets)
}

/** ViewCompat's b = dispatchApplyWindowInsets. */
object N_2 {
    @JvmStatic
    fun b(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = ViewCompat.dispatchApplyWindowInsets(view, insets)
}
