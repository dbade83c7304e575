package androidx.fragment.app

import androidx.core.view.MenuProvider

/**
 * The fragment transaction (BackStackRecord) under its shrunk name, as MainActivity and
 * DelegatingWrapper build it from a FragmentManager: d(container, fragment, tag, 1) adds,
 * d(..., 2) replaces, c() puts the transaction on the back stack, f(false) commits it.
 */
class a_2(fragmentManager: FragmentManager) {
    private val transaction = fragmentManager.beginTransaction()

    fun d(containerViewId: Int, fragment: Fragment, tag: String?, opcmd: Int) {
        if (opcmd == 2) transaction.replace(containerViewId, fragment, tag) else transaction.add(containerViewId, fragment, tag)
    }

    fun c() {
        transaction.addToBackStack(null)
    }

    fun f(allowStateLoss: Boolean) {
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}

/** A menu provider under its shrunk name: a is the provider, o(item) its onMenuItemSelected. */
typealias S_2 = MenuProvider

val MenuProvider.a: MenuProvider
    get() = this

fun MenuProvider.o(item: android.view.MenuItem): Boolean = onMenuItemSelected(item)
