/*
 * Builds the admin dashboard and keeps it filled. onCreateView inflates the layout, checks that
 * every required child exists and wraps the needed ones in FragmentDashboardBinding. onViewCreated
 * then copies those views into fields and reads the user role, and it starts a one-time
 * DashboardLoader run when the shared MainViewModel has no dashboard data yet. It also observes
 * that data and attaches the recent-activity list. refreshRecentActivities fetches activities for
 * the spinner's current position, or hides the section for low roles; it runs once at setup and
 * again on each spinner selection.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActivityAdapter
import com.main.rifaadmin.databinding.FragmentDashboardBinding
import androidx.viewbinding.ViewBindings
import app.container.AppContainer
import app.preferences.PreferencesRepository
import app.flatbed.FlatbedClient
import app.shimmer.ShimmerPlaceholderBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.github.mikephil.charting.charts.LineChart
import com.main.rifaadmin.data.MainViewModel
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.Activity
import com.main.rifaadmin.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DashboardFragment : Fragment() {
    /**
     * Assigned only in onCreateView; any use before that, for example from a late coroutine,
     * throws for an uninitialized lateinit.
     */
    internal lateinit var binding: FragmentDashboardBinding
    /**
     * Scoped to the host activity, so dashboardData survives this fragment being recreated; first
     * access needs the fragment to be attached.
     */
    internal val viewModel: MainViewModel by lazy { ViewModelProvider(requireActivity())[MainViewModel::class.java] }
    /**
     * Read when the fragment object is constructed, so creating the fragment before
     * AppContainer.preferences is set throws at once.
     */
    internal val dataStoreManager: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
    // The four count views that CallbackFunction kind 0 fills.
    internal lateinit var tvTotalBills: TextView
    internal lateinit var tvBillsCompleted: TextView
    internal lateinit var tvBillsPending: TextView
    internal lateinit var tvTotalProducts: TextView
    /**
     * The list and spinner fields are set in onViewCreated from the binding and read again by
     * refreshRecentActivities.
     */
    private lateinit var rvRecentActivities: RecyclerView
    private lateinit var dateFilter: Spinner
    internal lateinit var recentActivitiesAdapter: ActivityAdapter
    
    /**
     * refreshRecentActivities changes this list in place with clear and addAll rather than
     * assigning a new one, and the adapter is built from this same instance.
     */
    internal var recentActivities: MutableList<Activity> = mutableListOf()
    /**
     * Stays 1 until the stored role is read; only values above 2 show and fetch recent activities.
     */
    internal var userLevel = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)

        // Every required child must be present; a missing one fails with its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts with as T?, so a child of the wrong type throws ClassCastException,
        // while an absent one reaches missing and throws NullPointerException.
        val billsCompleted = ViewBindings.findChildViewById(view, 2131361916) as TextView? ?: missing(2131361916)
        ViewBindings.findChildViewById(view, 2131361917) as TextView? ?: missing(2131361917)
        val billsPending = ViewBindings.findChildViewById(view, 2131361918) as TextView? ?: missing(2131361918)
        ViewBindings.findChildViewById(view, 2131361919) as TextView? ?: missing(2131361919)
        val dateFilter = ViewBindings.findChildViewById(view, 2131362007) as Spinner? ?: missing(2131362007)
        val llRecentActivities = ViewBindings.findChildViewById(view, 2131362239) as LinearLayout? ?: missing(2131362239)
        ViewBindings.findChildViewById(view, 2131362375) as GridLayout? ?: missing(2131362375)
        ViewBindings.findChildViewById(view, 2131362424) as LineChart? ?: missing(2131362424)
        val rvRecentActivities = ViewBindings.findChildViewById(view, 2131362440) as RecyclerView? ?: missing(2131362440)
        val shimmerBillsCompletedView = ViewBindings.findChildViewById<View>(view, 2131362473) ?: missing(2131362473)
        // The shimmer containers are cast without a null check, since the elvis before them has
        // already ruled null out.
        val shimmerBillsCompleted = ShimmerPlaceholderBinding(shimmerBillsCompletedView as ShimmerFrameLayout)
        val shimmerBillsPendingView = ViewBindings.findChildViewById<View>(view, 2131362474) ?: missing(2131362474)
        val shimmerBillsPending = ShimmerPlaceholderBinding(shimmerBillsPendingView as ShimmerFrameLayout)
        val shimmerTotalBillsView = ViewBindings.findChildViewById<View>(view, 2131362475) ?: missing(2131362475)
        val shimmerTotalBills = ShimmerPlaceholderBinding(shimmerTotalBillsView as ShimmerFrameLayout)
        val shimmerTotalProductsView = ViewBindings.findChildViewById<View>(view, 2131362476) ?: missing(2131362476)
        val shimmerTotalProducts = ShimmerPlaceholderBinding(shimmerTotalProductsView as ShimmerFrameLayout)
        val totalBills = ViewBindings.findChildViewById(view, 2131362561) as TextView? ?: missing(2131362561)
        ViewBindings.findChildViewById(view, 2131362562) as TextView? ?: missing(2131362562)
        val totalProducts = ViewBindings.findChildViewById(view, 2131362563) as TextView? ?: missing(2131362563)
        ViewBindings.findChildViewById(view, 2131362564) as TextView? ?: missing(2131362564)
        ViewBindings.findChildViewById(view, 2131362665) as TextView? ?: missing(2131362665)
        ViewBindings.findChildViewById(view, 2131362677) as TextView? ?: missing(2131362677)

        // The inflated root must be a ScrollView, or this cast throws.
        binding = FragmentDashboardBinding(
            view as ScrollView, billsCompleted, billsPending, dateFilter, llRecentActivities, rvRecentActivities,
            shimmerBillsCompleted, shimmerBillsPending, shimmerTotalBills, shimmerTotalProducts, totalBills, totalProducts
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTotalBills = binding.totalBills
        tvBillsCompleted = binding.billsCompleted
        tvBillsPending = binding.billsPending
        tvTotalProducts = binding.totalProducts
        // Blocks the main thread until the role is read; refreshRecentActivities below depends on
        // userLevel already being set.
        runBlocking {
            userLevel = dataStoreManager.getUserRole()
        }
        dateFilter = binding.dateFilter
        rvRecentActivities = binding.rvRecentActivities
        
        // Load dashboard data only when none is cached yet
        if (viewModel.dashboardData.value == null) {
            lifecycleScope.launch {
                try {
                    // Runs in the fragment's lifecycleScope, so leaving the fragment cancels it;
                    // any failure is only logged, with an empty message when the exception has
                    // none.
                    DashboardLoader(this@DashboardFragment).load()
                } catch (e: Exception) {
                    Log.e("DashboardFragment", e.message ?: "")
                }
            }
        }

        // LiveData delivers only once the view lifecycle is started, so the adapter assigned below
        // exists before the first callback.
        // The counts keep their shimmer placeholders until the data arrives.
        viewModel.dashboardData.observe(viewLifecycleOwner, FunctionObserver(0, CallbackFunction(this, 0)))

        // The adapter is attached before the first refresh, because the success branch of
        // refreshRecentActivities calls notifyDataSetChanged on it.
        recentActivitiesAdapter = ActivityAdapter(recentActivities)
        rvRecentActivities.adapter = recentActivitiesAdapter
        rvRecentActivities.layoutManager = LinearLayoutManager(requireContext())

        refreshRecentActivities()

        dateFilter.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                refreshRecentActivities()
            }

            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
            }
        }
    }

    /**
     * The spinner position is captured on the main thread before launching. For example, with
     * userLevel 3 and position 1, the fetch asks for position 1; if the user has moved to position
     * 2 by the time the answer arrives, that answer is discarded. With userLevel 2 or less, no
     * request is made and the section is hidden.
     */
    fun refreshRecentActivities() {
        if (userLevel > 2) {
            val position = dateFilter.selectedItemPosition
            lifecycleScope.launch {
                try {
                    val result = FlatbedClient.getRecentActivities(position)

                    when (result) {
                        is NetworkResult.Success -> {
                            // An answer for a filter that is no longer selected is dropped.
                            if (dateFilter.selectedItemPosition != position) return@launch
                            val newActivities = result.data
                            // The old contents are replaced completely, so an empty result leaves
                            // the list empty while the section stays visible.
                            recentActivities.clear()
                            recentActivities.addAll(newActivities)

                            // Visibility is set only after a successful load, so the section stays
                            // as it was when a request fails.
                            binding.llRecentActivities.visibility = View.VISIBLE

                            recentActivitiesAdapter.notifyDataSetChanged()
                        }
                        is NetworkResult.Failure -> {
                            // A Failure result shows its exception message, falling back to a
                            // fixed text when the message is null.
                            android.widget.Toast.makeText(
                                context,
                                result.exception.message ?: "Failed to load ledger",
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the fetch itself or by the success handling end up here
                    // and show as a short toast.
                    android.widget.Toast.makeText(
                        context,
                        e.message ?: "Network error",
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            // Roles of 2 or below never request data; the section is just hidden.
            binding.llRecentActivities.visibility = View.GONE
        }
    }
}
