/*
 * A zero-argument function object that returns the activity's defaultViewModelProviderFactory each
 * time it is invoked.
 */
package app.add.ui

import com.main.rifaadmin.add.AddBillActivity
import kotlin.jvm.internal.Lambda

class DefaultFactoryGetter(val activity: AddBillActivity) : Lambda<Any?>(0),
    () -> Any? {
    override fun invoke(): Any? {
        return activity.defaultViewModelProviderFactory
    }
}
