/*
 * Shows the image_preview layout with a toolbar titled from select_description. Its back button
 * gets a touch listener and a ClickHandler with code 4. onCreateView stores the toolbar binding in
 * a FragmentRef and onViewCreated reads it back, so the two must run in that order.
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
import app.toolbar.HeaderBarBinding
import app.wrap.FragmentRef
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref

class SelectionFragment : Fragment() {
    private lateinit var binding: FragmentRef

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val header = binding.target as HeaderBarBinding
        val button = header.backButton
        header.titleText.text = getString(R.string.select_description)

        val touchedView = Ref.ObjectRef<View?>()
        button.setOnTouchListener(TouchHighlightListener(touchedView, button, 0))
        button.setOnClickListener(ClickHandler(this, 4))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // Inflated with attachToRoot false; the returned root is attached to the container by the
        // fragment manager.
        val view = inflater.inflate(R.layout.image_preview, container, false)
        val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.toolbar)}")
        val root = view as LinearLayout
        // Reassigned on every view creation, replacing any binding from an earlier view.
        binding = FragmentRef(root, HeaderBarBinding.bind(toolbar))
        return root
    }
}
