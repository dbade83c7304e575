/*
 * Shows one roll of a product in a dialog, with buttons to edit, remove, print, subtract, add and
 * close. The product and roll come from the activity-scoped ProductViewModel, and observers push
 * them into the binding, one of them through FunctionObserver and RollBindingAction. The user
 * level is read from preferences before the buttons are wired, because it decides whether removal
 * is shown. RemoveRollCoroutine takes this dialog to read the roll and toggle removeBtn.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.container.AppContainer
import app.common.BillPrinter
import app.adapter.ClickListener
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository
import app.ui.FunctionObserver
import com.main.rifaadmin.R
import com.main.rifaadmin.data.ProductViewModel
import com.main.rifaadmin.databinding.CustomDialogFragmentBinding
import kotlinx.coroutines.runBlocking

class RollDetailFragment: DialogFragment() {

    /**
     * Scoped to the activity, so the state outlives this dialog and is shared with any fragment
     * that requests it from the same activity.
     */
    val viewModel:ProductViewModel by lazy { ViewModelProvider(requireActivity())[ProductViewModel::class.java] }

    /**
     * Assigned in onViewCreated from the binding; reading either one before then, as
     * RemoveRollCoroutine does with removeBtn, throws UninitializedPropertyAccessException.
     */
    lateinit var editBtn: ImageButton
    lateinit var removeBtn: ImageButton
    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! uses in onViewCreated
     * depend on that window.
     */
    var binding: CustomDialogFragmentBinding? = null

    /**
     * Resolved when the fragment is constructed. It throws if AppContainer.preferences
     * has not been set.
     */
    val dataStore:PreferencesRepository = AppContainer.preferences?:
    throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
    /**
     * Overwritten in onViewCreated with the stored level; a value below 3 hides the remove button.
     */
    var level = 1
    val billPrinter = BillPrinter
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.custom_dialog_fragment,container,false)

        // Binds the view that was already inflated instead of inflating again, so the binding and
        // the returned view are the same tree.
        binding = CustomDialogFragmentBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view is not held after it is destroyed. The observers therefore use
        // binding? rather than binding!!.
        binding = null
    }
    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen, e.g. 1080 px gives 972 px. The height wraps the content.
        dialog?.window?.setLayout((resources.displayMetrics.widthPixels * 0.90).toInt(),ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.window?.apply {
            // Replaces the default dialog frame with a transparent one, so only the layout's own
            // background is drawn.
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The image view is passed in as rollImage and later gets its own click listener.
        binding!!.ivRoll.let {rollImage->
            removeBtn = binding!!.btnRemove
            editBtn = binding!!.btnEdit
            // This blocks the main thread until the level is read, because the remove button's
            // visibility below depends on it. With no stored level it defaults to 1.
            runBlocking {
                level = dataStore.getIntValue(PreferenceKeys.levelKey) ?: 1
            }
            // A null product sets null text, which shows an empty name.
            viewModel.product.observe(viewLifecycleOwner) { prod->
                binding?.run {
                    tvProductName.text = prod?.name
                }
            }

            viewModel.roll.observe(viewLifecycleOwner) { roll->
                binding?.run {
                    // Shows 0 when no roll is selected.
                }
            }
            // The roll's code, colour, quantity and picture.
            viewModel.roll.observe(viewLifecycleOwner, FunctionObserver(1, RollBindingAction(this, 1)))


            rollImage.setOnClickListener(ClickListener(5,this,rollImage))
            // Each button gets its own ActionClickListener, told apart only by its number: 0 edit,
            // 1 remove, 2 print, 3 subtract, 4 add, 5 close.
            editBtn.setOnClickListener(ActionClickListener(this,0))
            // Removing rolls is only offered from level 3 upwards
            if(level<3){
                // btnRemove is removeBtn. It is only hidden, and its listener is still attached
                // below.
                binding!!.btnRemove.visibility = View.GONE
            }
            removeBtn.setOnClickListener(ActionClickListener(this,1))


            binding!!.btnPrint.setOnClickListener(ActionClickListener(this,2))

            binding!!.btnSubtract.setOnClickListener(ActionClickListener(this,3))

            binding!!.btnAdd.setOnClickListener(ActionClickListener(this,4))

            // Action 5 falls into the else branch and dismisses the dialog.
            binding!!.btnClose.setOnClickListener(ActionClickListener(this,5))
        }
    }
}
