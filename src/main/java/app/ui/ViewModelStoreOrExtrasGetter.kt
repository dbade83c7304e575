/*
 * Returns the activity's viewModelStore for types 0, 2 and 4, and defaultViewModelCreationExtras
 * for any other type, including negatives. Callers must cast the Any result to the kind their type
 * selects.
 */
package app.ui

import com.main.rifaadmin.MainActivity

class ViewModelStoreOrExtrasGetter(
    private val activity: MainActivity,
    private val type: Int
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any = when (type) {
        0 -> activity.viewModelStore
        1 -> activity.defaultViewModelCreationExtras
        2 -> activity.viewModelStore
        3 -> activity.defaultViewModelCreationExtras
        4 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
