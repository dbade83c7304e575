/*
 * Shows the user list with a header that has back and add buttons and a retry button. onCreateView
 * checks the required views, including those inside the included header, and builds UsersBinding
 * around a nested HeaderBinding. onViewCreated sets the title and touch highlighting, creates a
 * UserAdapter with an empty list and starts the first load. Each row-reported change, and any
 * other caller, reloads through loadUsers, which runs UsersLoader in the fragment's lifecycleScope
 * and logs failures.
 */
package app.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.UserAdapter
import androidx.viewbinding.ViewBindings
import app.header.HeaderBinding
import app.screen.UsersBinding
import app.common.TouchHighlightListener
import com.main.rifaadmin.data.MainViewModel
import com.main.rifaadmin.R
import kotlinx.coroutines.launch

/**
 * The user list. Every reload goes through loadUsers.
 */
class UsersFragment : Fragment() {

    /**
     * rvUsers and binding are set during view creation; adapter is created in onViewCreated before
     * the first load starts.
     */
    lateinit var rvUsers: RecyclerView
    lateinit var binding: UsersBinding
    lateinit var adapter: UserAdapter
    val viewModel: MainViewModel by lazy { ViewModelProvider(requireActivity())[MainViewModel::class.java] }

    /**
     * Each call starts a separate coroutine, and nothing cancels an earlier one, so rapid reloads
     * can overlap.
     */
    fun loadUsers() {
        lifecycleScope.launch {
            try {
                UsersLoader(this@UsersFragment).load()
            } catch (e: Exception) {
                Log.e("UsersFragment", e.message ?: "")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.users, container, false)

        // Every required child must be present; a missing one fails with its resource name
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The header is fetched as a plain View first, because its own children are looked up
        // inside it.
        val headerView = ViewBindings.findChildViewById<View>(view, 2131362169) ?: missing(2131362169)
        // The header buttons and title are looked up inside the header view, not the root.
        val addButton = ViewBindings.findChildViewById(headerView, 2131361876) as AppCompatImageButton?
            ?: missing(2131361876)
        val backButton = ViewBindings.findChildViewById(headerView, 2131361904) as AppCompatImageButton?
            ?: missing(2131361904)
        val title = ViewBindings.findChildViewById(headerView, 2131362377) as TextView? ?: missing(2131362377)
        ViewBindings.findChildViewById(headerView, 2131362394) as ProgressBar? ?: missing(2131362394)
        val header = HeaderBinding(addButton, backButton, title)
        // The remaining lookups search the fragment root again, so an ID reused inside the header
        // does not satisfy them.
        val waitPanel = ViewBindings.findChildViewById(view, 2131362244) as LinearLayout? ?: missing(2131362244)
        ViewBindings.findChildViewById(view, 2131362394) as ProgressBar? ?: missing(2131362394)
        val retryButton = ViewBindings.findChildViewById(view, 2131362419) as Button? ?: missing(2131362419)
        val recycler = ViewBindings.findChildViewById(view, 2131362442) as RecyclerView? ?: missing(2131362442)
        ViewBindings.findChildViewById(view, 2131362688) as TextView? ?: missing(2131362688)

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        binding = UsersBinding(view as ConstraintLayout, header, waitPanel, retryButton, recycler)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvUsers = binding.rvUsers

        val header = binding.header
        val backButton = header.btnBack
        val addButton = header.btnAction
        header.title.text = getString(R.string.users_title)
        // One mutable flag per view creation, which the touch listener receives and can read or
        // change across touch events.
        val touchState = kotlin.jvm.internal.Ref.BooleanRef()
        backButton.setOnTouchListener(TouchHighlightListener(touchState, backButton, 0))

        val context = requireContext()
        adapter = UserAdapter(ArrayList(), context)
        // Any change reported by a row reloads the whole list.
        adapter.onUserChanged = { loadUsers() }
        // The first load starts before the adapter is attached and before adapter.host is set.
        // lifecycleScope runs on the immediate main dispatcher, so the loader runs right away up
        // to its first suspension.
        loadUsers()
        rvUsers.adapter = adapter
        rvUsers.layoutManager = LinearLayoutManager(requireContext())
        // Header: add user, back; retry shows the wait panel again (FragmentClickListener 0/1/2).
        addButton.setOnClickListener(FragmentClickListener(this, 0))
        backButton.setOnClickListener(FragmentClickListener(this, 1))
        binding.retry.setOnClickListener(FragmentClickListener(this, 2))
        // host is assigned only after the first loadUsers call has started.
        adapter.host = this
        // The add button is made visible here, after its click listener is set.
        addButton.visibility = View.VISIBLE
    }
}
