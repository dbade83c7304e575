/*
 * Shows a detail screen whose toolbar has a back button and a title taken from detail_description.
 * onCreateView inflates the layout, binds its toolbar and stores that binding in a wrapper.
 * onViewCreated reads the header back out of the wrapper, so it relies on onCreateView having run
 * first.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.common.TouchHighlightListener
import app.container.AppContainer
import app.toolbar.HeaderBarBinding
import app.wrap.DelegatingWrapper
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref

class DetailFragment : Fragment() {
    private lateinit var binding: DelegatingWrapper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView wrapped a HeaderBarBinding.
        val header = binding.target as HeaderBarBinding
        val button = header.backButton
        header.titleText.text = getString(R.string.detail_description)

        // Each view creation gets a new, empty reference, which is shared with the touch listener.
        val touchedView = Ref.ObjectRef<View?>()
        button.setOnTouchListener(TouchHighlightListener(touchedView, button, 0))
        // ClickHandler gets this fragment and code 5; SelectionFragment passes code 4 for its own
        // back button.
        button.setOnClickListener(ClickHandler(this, 5))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // Inflates fragment_detail but binds its toolbar with HeaderBarBinding, so this
        // layout's toolbar must match the one in image_preview.
        val view = inflater.inflate(R.layout.fragment_detail, container, false)
        // When the toolbar is absent, the lookup's null becomes a NullPointerException that names
        // the missing resource.
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")
        val root = view as LinearLayout
        binding = DelegatingWrapper(root, HeaderBarBinding.bind(toolbar), 18)
        return root
    }

    /**
     * Runs when the fragment is constructed, including framework re-creation, so
     * AppContainer.preferences must be set before any DetailFragment exists.
     */
    init {
        if (AppContainer.preferences == null) {
            throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
        }
    }
}
