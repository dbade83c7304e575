/*
 * Hosts a search screen. onCreateView inflates im_ui_search and gathers its four views into a
 * SearchBinding, failing at once if any of them is missing. onViewCreated copies those views into
 * fields and builds a SearchResultAdapter over the searchResults list with a vertical layout. It
 * then gives the adapter a DelegatingWrapper listener and the search button a ClickHandler with
 * code 6. Both view models are obtained lazily from the activity, so they are shared with other
 * fragments of that activity.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.SearchResultAdapter
import app.binding.SearchBinding
import app.wrap.DelegatingWrapper
import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel
import com.main.rifaadmin.data.ProductViewModel
import com.main.rifaadmin.data.SearchResult
import java.util.ArrayList

class SearchFragment : Fragment() {

    internal lateinit var binding: SearchBinding
    internal lateinit var etSearch: EditText
    internal lateinit var rvSearchResults: RecyclerView
    internal lateinit var adapter: SearchResultAdapter
    /**
     * This list belongs to the fragment instance rather than to its view, so it outlives view
     * re-creation.
     */
    internal var searchResults: MutableList<SearchResult> = ArrayList()
    internal lateinit var searchBtn: ImageButton

    /**
     * Scoped to the activity; requireActivity throws if the fragment is not attached when this is
     * first read.
     */
    private val productViewModel: ProductViewModel by lazy {
        ViewModelProvider(requireActivity())[ProductViewModel::class.java]
    }

    private val billViewModel: BillViewModel by lazy {
        ViewModelProvider(requireActivity())[BillViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        val root = inflater.inflate(R.layout.im_ui_search, container, false) as ConstraintLayout
        // Each null from findChildViewById becomes a NullPointerException naming the missing ID,
        // so the layout and this binding must keep the same four IDs.
        binding = SearchBinding(
            root = root,
            etSearch = ViewBindings.findChildViewById<EditText>(root, R.id.etSearch)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.etSearch)}"),
            progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress_bar)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progress_bar)}"),
            rvSearchResults = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvSearchResults)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rvSearchResults)}"),
            searchBtn = ViewBindings.findChildViewById<ImageButton>(root, R.id.searchBtn)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.searchBtn)}")
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit fields are set only here; runSearch reads etSearch, searchBtn and
        // adapter, so no search may start before onViewCreated.
        etSearch = binding.etSearch
        rvSearchResults = binding.rvSearchResults
        searchBtn = binding.searchBtn
        // The adapter receives the same list object that searchResults refers to.
        val currentResults = searchResults
        adapter = SearchResultAdapter(requireContext(), currentResults)
        rvSearchResults.adapter = adapter
        // LinearLayoutManager with default arguments lays the results out vertically.
        rvSearchResults.layoutManager = LinearLayoutManager(requireContext())

        val listener = DelegatingWrapper(this, 14)
        adapter.listener = listener

        // ClickHandler gets this fragment and code 6, while the detail and selection fragments
        // pass 5 and 4.
        searchBtn.setOnClickListener(ClickHandler(this, 6))
    }}
