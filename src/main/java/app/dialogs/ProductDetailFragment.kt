/*
 * Shows one product in a dialog and lets the user edit, duplicate, remove or expand it and browse
 * its rolls. onCreateView checks every required view and builds ProductDetailBinding.
 * onViewCreated reads the user level from preferences, wires the listeners, and observes the
 * product LiveData of a shared ProductViewModel through FunctionObserver. loadRolls and
 * removeProduct are suspend functions that call RollApi and ProductApi, toggle the loading views
 * or the remove button around the request, and report through toasts or TryAgainActivity. Listener
 * classes receive this fragment and read or set its public flags and views.
 */
package app.dialogs

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.adapter.ClickListener
import app.bill.binding.ProductDetailBinding
import app.common.ColorPalette
import app.container.AppContainer
import app.flatbed.ProductApi
import app.flatbed.RollApi
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository
import app.ui.FunctionObserver
import app.ui.CallbackFunction
import app.ui.ViewModelSupplier
import androidx.viewbinding.ViewBindings
import com.main.rifaadmin.R
import com.main.rifaadmin.TryAgainActivity
import com.main.rifaadmin.data.NetworkResult
import com.main.rifaadmin.data.ProductViewModel
import androidx.core.content.ContextCompat
import kotlinx.coroutines.runBlocking

/**
 * A DialogFragment shown over the current screen; its listeners are built with a kind number and
 * this instance, through which they reach its public fields.
 */
class ProductDetailFragment : DialogFragment() {
  /**
   * lazy runs the supplier once, on the first read of viewModel, and caches the result; the
   * default lazy is synchronized, so concurrent first reads still get one value.
   */
  val productViewModel = lazy(ViewModelSupplier<Any?>(this, 13))
  /**
   * Resolved when the fragment is constructed, so AppContainer must be initialised before this
   * dialog is created or construction throws.
   */
  val dataStore: PreferencesRepository = AppContainer.preferences
    ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")
  /**
   * Replaced from preferences in onViewCreated. Levels below 3 lose the remove button, and only
   * levels above 3 can toggle the cost.
   */
  var level = 1
  var isBusy = false
  var isLoading = false
  var isCostVisible = false
  /** ProductClickListener's flags: the rolls load was started, the details are open. */
  var rollsLoadStarted = false
  var detailsExpanded = false
  /**
   * Copies of the binding's edit and remove buttons, assigned in onViewCreated; removeProduct uses
   * removeBtn, so it must not run before then.
   */
  lateinit var editBtn: ImageButton
  lateinit var removeBtn: ImageButton

  // Loads the rolls of the current product into the rolls container
  suspend fun loadRolls() {
    // Both loading views are hidden again at the end after Success and Failure alike. A Failure
    // adds no rolls and shows an error toast.
    binding!!.loadingLayout.isVisible = true
    binding!!.loadingIndicator.isVisible = true
    // Read once before the request, so a product change during the call does not change which
    // rolls are added.
    val pc = viewModel.product.value?.productCode
    // With no product loaded, no request is made.
    if (pc != null) {
      when (val result = RollApi.getRollsForProduct(pc)) {
        is NetworkResult.Success -> {
          val rolls = result.data
          // An empty list only shows a toast; the loop below then adds nothing.
          if (rolls.isEmpty()) {
            Toast.makeText(requireContext(),
              getString(R.string.no_rolls_found), Toast.LENGTH_SHORT).show()

          }
          // Cards are appended in list order after the container's existing children, one per
          // roll.
          rolls.forEach { roll ->
            val rollView = layoutInflater.inflate(
              R.layout.sample_roll, binding!!.rollsContainer, false
            )
            // Each inflated roll must contain both views; a missing one throws with its resource
            // name.
            val rollCodeView = ViewBindings.findChildViewById(rollView, R.id.rollCode) as TextView?
              ?: throw NullPointerException(
                "Missing required view with ID: ${rollView.resources.getResourceName(R.id.rollCode)}"
              )
            val rollQuantityView = ViewBindings.findChildViewById(rollView, R.id.rollQuantity) as TextView?
              ?: throw NullPointerException(
                "Missing required view with ID: ${rollView.resources.getResourceName(R.id.rollQuantity)}"
              )
            // The inflated root must be a CardView or this cast throws.
            val rollCard = rollView as CardView
            rollCodeView.text = roll.rollCode
            // quantityInCm is converted to metres: 250 gives 2.5, and 300 gives 3.0 because
            // Double.toString keeps one decimal.
            rollQuantityView.text =
              getString(
                R.string.roll_qty_placeholder,
                (roll.quantityInCm.toDouble() / 100).toString()
              )
            // The letter is turned into a palette index and the index into a ColorItem, whose hex
            // fills the card.
            val colorItem = ColorPalette.getColorItem(ColorPalette.getColorIndex(roll.colorLetter))
            // Color.parseColor throws IllegalArgumentException for text it cannot read, which ends
            // loadRolls before the loading views are hidden.
            rollCard.setCardBackgroundColor(Color.parseColor(colorItem.colorHex))

            // Calculate luminance to determine text color
            val rgb = Color.parseColor(colorItem.colorHex)
            // Weighted brightness in the range 0 to 1. Pure red gives 0.299, below 0.5, so it gets
            // the light text colour; white gives 1.0 and gets the dark one.
            val luminance = (0.299 * Color.red(rgb) +
              0.587 * Color.green(rgb) +
              0.114 * Color.blue(rgb)) / 255
            // Mid grey (128, 128, 128) gives about 0.502, which is not below 0.5, so it takes the
            // dark colour.
            val textColor = if (luminance < 0.5) ContextCompat.getColor(requireContext(), R.color.white80) else
              ContextCompat.getColor(requireContext(), R.color.card_content_color)
            rollCodeView.setTextColor(textColor)
            rollQuantityView.setTextColor(textColor)
            // ClickListener kind 3 receives this fragment and the roll, so a tap on the card acts
            // on that roll.
            rollCard.setOnClickListener(ClickListener(3, this, roll))
            binding!!.rollsContainer.addView(rollCard)
          }
        }
        is NetworkResult.Failure -> Toast.makeText(requireContext(), getString(R.string.error_occured), Toast.LENGTH_SHORT).show()
      }
    }
    // Reached after success, failure, or a skipped request for a missing product, but not when an
    // exception was thrown above.
    binding!!.loadingLayout.isVisible = false
    binding!!.loadingIndicator.isVisible = false
  }
  /**
   * Casts the lazily supplied value; a supplier that yields another type throws ClassCastException
   * on first use.
   */
  val viewModel: ProductViewModel
    get() = productViewModel.value as ProductViewModel
  /**
   * Set in onCreateView only when all lookups succeed, and cleared in onDestroyView.
   */
  var binding: ProductDetailBinding? = null

  /**
   * Returns View rather than View?, so either the root of a complete binding comes back or an
   * exception is thrown.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false; the dialog adds the root itself.
    val view = inflater.inflate(R.layout.fragment_item_detail, container, false)
    // Id of the first child view that could not be found
    var missingId = 2131361868
    // missingId is set before each lookup, so when one fails it still names that id for the error
    // below.
    run {
      val closeButton = ViewBindings.findChildViewById(view, 2131361868) as AppCompatImageButton? ?: return@run
      missingId = 2131361937
      ViewBindings.findChildViewById(view, 2131361937) as CardView? ?: return@run
      missingId = 2131361971
      ViewBindings.findChildViewById(view, 2131361971) as ConstraintLayout? ?: return@run
      missingId = 2131361981
      val duplicateButton = ViewBindings.findChildViewById(view, 2131361981) as AppCompatImageButton? ?: return@run
      missingId = 2131362052
      val editButton = ViewBindings.findChildViewById(view, 2131362052) as ImageButton? ?: return@run
      missingId = 2131362158
      val scrollView = ViewBindings.findChildViewById(view, 2131362158) as HorizontalScrollView? ?: return@run
      missingId = 2131362184
      val productImage = ViewBindings.findChildViewById(view, 2131362184) as ImageView? ?: return@run
      missingId = 2131362223
      // Some lookups are kept only to check that the view exists; their results are not passed to
      // the binding.
      ViewBindings.findChildViewById(view, 2131362223) as LinearLayout? ?: return@run
      missingId = 2131362229
      val linearLayout = ViewBindings.findChildViewById(view, 2131362229) as LinearLayout? ?: return@run
      missingId = 2131362240
      val rollsContainer = ViewBindings.findChildViewById(view, 2131362240) as LinearLayout? ?: return@run
      missingId = 2131362392
      val progressBar = ViewBindings.findChildViewById(view, 2131362392) as ProgressBar? ?: return@run
      missingId = 2131362394
      val loadingLayout = ViewBindings.findChildViewById(view, 2131362394) as ProgressBar? ?: return@run
      missingId = 2131362416
      val removeButton = ViewBindings.findChildViewById(view, 2131362416) as ImageButton? ?: return@run
      missingId = 2131362483
      val doneButton = ViewBindings.findChildViewById(view, 2131362483) as ImageButton? ?: return@run
      missingId = 2131362588
      val category = ViewBindings.findChildViewById(view, 2131362588) as TextView? ?: return@run
      missingId = 2131362591
      val productCode = ViewBindings.findChildViewById(view, 2131362591) as TextView? ?: return@run
      missingId = 2131362594
      val tvCost = ViewBindings.findChildViewById(view, 2131362594) as TextView? ?: return@run
      missingId = 2131362602
      val description = ViewBindings.findChildViewById(view, 2131362602) as TextView? ?: return@run
      missingId = 2131362638
      val name = ViewBindings.findChildViewById(view, 2131362638) as TextView? ?: return@run
      missingId = 2131362655
      val pricePerMetre = ViewBindings.findChildViewById(view, 2131362655) as TextView? ?: return@run
      missingId = 2131362659
      val quantity = ViewBindings.findChildViewById(view, 2131362659) as TextView? ?: return@run
      missingId = 2131362688
      val loadingIndicator = ViewBindings.findChildViewById(view, 2131362688) as TextView? ?: return@run
      // Reached only when every lookup succeeded; the root must be a CardView.
      val root = view as CardView
      // Arguments map to ProductDetailBinding's constructor by position only.
      binding = ProductDetailBinding(
        root, closeButton, duplicateButton, editButton, scrollView, productImage,
        linearLayout, rollsContainer, progressBar, loadingLayout, removeButton, doneButton,
        category, productCode, tvCost, description, name, pricePerMetre, quantity, loadingIndicator
      )
      // Returning from inside run skips the throw below.
      return root
    }
    // Only reached when a lookup above left run early.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropped together with the view. Any binding!! use after this point throws.
    binding = null
  }

  override fun onStart() {
    super.onStart()
    // Set custom size
    val width = (resources.displayMetrics.widthPixels * 0.9).toInt() // 90% of screen width
    // toInt truncates: 1080 px gives 972, and 1081 px gives 972 as well.
    dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)

    // Remove the default dialog background
    dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
  }

  /**
   * binding was set in onCreateView, and onViewCreated runs only after that returned a view, so
   * the reads below hold.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val productImage = binding!!.productImage
    removeBtn = binding!!.removeButton
    editBtn = binding!!.editButton
    // runBlocking holds the calling thread until the stored level is read. A missing level throws.
    level = runBlocking {
      dataStore.getIntValue(PreferenceKeys.levelKey) ?: error("Level Missing")
    }
    // Without arguments nothing is checked and no roll dialog opens.
    arguments?.let {
      // A "launchedFromBarcode" argument also opens a RollDetailFragment from the parent
      // fragment manager.
      if (it.getString("todo") == "launchedFromBarcode") {
        // Launched from barcode action
        val rollDialog = RollDetailFragment()
        rollDialog.show(parentFragmentManager, rollDialog.tag)
      }
    }

    // Observe the product details
    viewModel.product.observe(
      viewLifecycleOwner,
      FunctionObserver(6, CallbackFunction(this, 8))
    )

    // ClickListener kind 4 gets the image view itself, not the product.
    productImage.setOnClickListener(ClickListener(4, this, productImage))

    // ProductClickListener kinds 0 to 4 go to the edit, remove, expand, close and duplicate
    // buttons, by the view each is attached to here.
    editBtn.setOnClickListener(ProductClickListener(this, 0))

    // Levels 3 and up keep the remove button.
    if (level < 3) binding!!.removeButton.isGone = true

    // A long press, not a tap, reaches CostToggleListener, so ordinary taps on the price do
    // nothing.
    binding!!.pricePerMetre.setOnLongClickListener(CostToggleListener(this))

    // removeBtn is the same view as the binding's removeButton, so at levels below 3 this listener
    // sits on a hidden button.
    removeBtn.setOnClickListener(ProductClickListener(this, 1))
    binding!!.expandIcon.setOnClickListener(ProductClickListener(this, 2))
    binding!!.closeButton.setOnClickListener(ProductClickListener(this, 3))
    binding!!.duplicateButton.setOnClickListener(ProductClickListener(this, 4))
  }

  // Removes the current product and reports the outcome
  suspend fun removeProduct() {
    // Disabled for the duration of the request so it cannot be sent twice. It is re-enabled after
    // either outcome.
    removeBtn.isEnabled = false
    // Throws when no product is loaded.
    val pc = viewModel.product.value?.productCode ?: error("Missing ProductCode")
    // Success only means the call completed; result.data.result still decides which toast appears,
    // and the dialog closes either way.
    when (val result = ProductApi.removeProduct(pc)) {
      is NetworkResult.Success -> {
        Toast.makeText(
          requireContext(),
          if (result.data.result) {
            getString(R.string.product_removed_succussfully)
          } else {
            getString(R.string.product_removal_failed)
          },
          Toast.LENGTH_SHORT
        ).show()
        dismiss()
      }

      is NetworkResult.Failure -> {
        // A network failure opens TryAgainActivity with a generic message and leaves this dialog
        // open.
        val message = requireContext().getString(R.string.error_occured)
        // requireContext throws if the fragment was detached while the request ran.
        Intent(requireContext(), TryAgainActivity::class.java).apply {
          putExtra("error_message", message)
        }.also(requireContext()::startActivity)
      }
    }
    // Runs after both outcomes, including after dismiss on success; an exception thrown above
    // skips it and leaves the button disabled.
    removeBtn.isEnabled = true
  }

}
