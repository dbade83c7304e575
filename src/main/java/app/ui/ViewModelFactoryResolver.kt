/*
 * Returns the activity's defaultViewModelProviderFactory unchanged, reading it on each call.
 */
package app.ui

import com.main.rifaadmin.MainActivity

class ViewModelFactoryResolver(private val activity: MainActivity) : kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
