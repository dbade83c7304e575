/*
 * A zero-argument function object that supplies AddBillActivity's viewModelStore when flag is 0.
 * For any other flag it supplies defaultViewModelCreationExtras, so one class can serve as either
 * supplier.
 */
package app.add.ui

import com.main.rifaadmin.add.AddBillActivity
import kotlin.jvm.internal.Lambda

class ViewModelSource(
    val activity: AddBillActivity,
    flag: Int
) : Lambda<Any?>(0), () -> Any? {

    val flag: Int = flag

    override operator fun invoke(): Any? {
        when (flag) {
            0 -> return activity.viewModelStore
            else -> {
                return activity.defaultViewModelCreationExtras
            }
        }
    }
}
