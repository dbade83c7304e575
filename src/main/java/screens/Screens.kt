/*
 * Each read of these properties builds a new Lazy. ViewModelProvider on the same activity always
 * returns that activity's single instance, though, so every read resolves to the same view model.
 */
package screens

import androidx.lifecycle.ViewModelProvider
import app.ui.SearchFragment
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.ProductViewModel

/** The activity-scoped view models of the search screen, read lazily as DelegatingWrapper kind 14 reads them. */
val SearchFragment.billViewModel: Lazy<Any>
    get() = lazy { ViewModelProvider(requireActivity())[BillViewModel::class.java] }

val SearchFragment.productViewModel: Lazy<Any>
    get() = lazy { ViewModelProvider(requireActivity())[ProductViewModel::class.java] }
