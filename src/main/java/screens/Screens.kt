package screens

import androidx.lifecycle.ViewModelProvider
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.ProductViewModel

/** The names DelegatingWrapper gives MainActivity's screens and its navigation listener. */
typealias CatalogFragment = app.ui.SearchFragment
typealias OverviewFragment = app.ui.DashboardFragment
typealias NavigationSelectListener = app.ui.DrawerItemSelectedListener

/** The activity-scoped view models of the search screen, read lazily as DelegatingWrapper kind 14 reads them. */
val CatalogFragment.billViewModel: Lazy<Any>
    get() = lazy { ViewModelProvider(requireActivity())[BillViewModel::class.java] }

val CatalogFragment.productViewModel: Lazy<Any>
    get() = lazy { ViewModelProvider(requireActivity())[ProductViewModel::class.java] }
