/*
 * Shows the bill from the activity's BillViewModel and lets the user enter its tailor or pick one
 * from suggestions. Tailor names are read from the preferences repository in a coroutine and added
 * to a list that the AutoCompleteTextView adapter uses directly. The bill observer fills the info
 * text and the input field. saveButton and retryBtn run saveTailorCoroutine through
 * TailorDialogClickListener; that work reads binding and billViewModel, so the view must exist
 * while it runs.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.container.AppContainer
import app.bill.binding.CheckBillDialogBinding
import app.preferences.PreferencesRepository
import com.main.rifaadmin.R
import com.main.rifaadmin.data.BillViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * Full-screen dialog that shows the bill observed from BillViewModel and can set its tailor; it
 * closes only through its own buttons.
 */
class TailorDialog : DialogFragment() {

    private var _binding: CheckBillDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    internal val binding get() = _binding!!
    /**
     * This is the adapter's own backing list; listItems changes it in place, so the adapter gets
     * the new names without being replaced.
     */
    internal var items: MutableList<String> = mutableListOf()
    /**
     * Resolved when the dialog is constructed, so creating it before AppContainer holds a
     * preferences repository throws.
     */
    internal val dataStore: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")

    /**
     * Scoped to the activity, so the bill is shared with the screen that opened this dialog.
     */
    internal val billViewModel: BillViewModel by lazy {
        ViewModelProvider(requireActivity())[BillViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a full-screen style with no title; it is set in onCreate because the style must be
        // in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated against the container without attaching to it; the fragment attaches the
        // returned root itself.
        _binding = CheckBillDialogBinding.inflate(inflater, container, false)
        // Back presses and outside taps are ignored; only saveButton and closeButton dismiss.
        isCancelable = false
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists; width is 90% of the screen, e.g. 1080 px
        // gives 972 px.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills items without blocking this thread; the adapter below shows them once read.
        viewLifecycleOwner.lifecycleScope.launch {
            // lifecycleScope runs on the main dispatcher, so items is changed on the same thread
            // the adapter reads it from.
            listItems()
            (binding.autoCompleteText.adapter as? ArrayAdapter<*>)?.notifyDataSetChanged()
        }

        // The adapter is built over items itself, not a copy, which is why listItems can fill it
        // later.
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, items)
        binding.autoCompleteText.setAdapter(adapter)
        // Suggestions appear after a single typed character.
        binding.autoCompleteText.threshold = 1

        // Tied to viewLifecycleOwner so updates stop once the view and binding are gone.
        billViewModel.bill.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                // A null billCode is printed as the text null by the string template; a null date
                // leaves the second line empty.
                binding.infoText.text = "${value.billCode}\n${value.billDate ?: ""}"
                binding.infoText.visibility = View.VISIBLE
                // Replaces whatever the user typed each time the bill is published again.
                binding.autoCompleteText.setText(value.tailor)
            } else {
                binding.infoText.text = ""
                binding.infoText.visibility = View.GONE
                binding.autoCompleteText.setText("")
            }
        }

        // Sends the entered tailor (saveTailorCoroutine), which dismisses once it is sent; retry
        // sends it again.
        binding.saveButton.setOnClickListener(TailorDialogClickListener(this, 0))
        binding.retryBtn.setOnClickListener(TailorDialogClickListener(this, 1))

        // Clears only the field; the dialog stays open.
        binding.cancelButton.setOnClickListener {
            binding.autoCompleteText.setText("")
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    /** The names offered are the stored tailor names. */
    private suspend fun BillViewModel.listTailorNames(): List<String?> = dataStore.getTailors()

    private suspend fun listItems() {
        // Fetch the list of tailor names
        val names = billViewModel.listTailorNames()
        // Cleared first so a repeated call does not duplicate names.
        items.clear()
        items.addAll(names.filterNotNull()) // Ensure that there are no nulls in the list
    }



}
