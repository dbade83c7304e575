/*
 * Turns a tap on a roll-detail dialog button into one action, chosen by the integer given at
 * construction. The listener keeps no state of its own and reaches everything through the
 * RollDetailFragment it holds. Follow-up dialogs open on that fragment's parent fragment manager,
 * and roll removal runs in a coroutine on the fragment's lifecycle scope. Tag printing reads the
 * product and roll from the fragment's view model.
 */
package app.dialogs

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.BillPrinter
import app.common.ColorPalette
import com.main.rifaadmin.R
import kotlinx.coroutines.launch

/**
 * Action codes: 0 opens the add-roll dialog, 1 asks for confirmation and then removes the roll,
 * 2 prints a tag, 3 and 4 open the quantity dialog, and any other value dismisses the dialog.
 */
class ActionClickListener(private val dialog: RollDetailFragment,private val action: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(action){
            0->{
                val addRollDialog = AddRollDialogFragment()
                addRollDialog.show(dialog.parentFragmentManager,addRollDialog.tag)
            }
            1->{
                // Removal starts only from the positive button, and its coroutine is tied to the
                // fragment's lifecycleScope, so it is cancelled if the fragment is destroyed.
                AlertDialog.Builder(dialog.requireContext())
                    .setTitle(dialog.getString(R.string.dialog_delete_roll_title))
                    .setMessage(dialog.getString(R.string.dialog_delete_roll_message))
                    .setPositiveButton(dialog.getString(R.string.dialog_positive)){_,_->
                        dialog.lifecycleScope.launch { RemoveRollCoroutine(dialog).run() }
                    }
                    .setNegativeButton(dialog.getString(R.string.dialog_negative)){dialogInterface,_->
                        dialogInterface.cancel()
                    }.create().show()
            }
            2->{
                val prod = dialog.viewModel.product.value
                // Without a loaded product nothing is rendered or printed.
                if(prod!=null){
                    // A missing roll or roll code leaves onClick at once with no label printed.
                    val rollCode = dialog.viewModel.roll.value?.rollCode ?: return
                    // A roll without a colorLetter passes an empty string to getColorIndex.
                    val color = ColorPalette.getColorItem(ColorPalette.getColorIndex(dialog.viewModel.roll.value?.colorLetter ?: ""))

                    // The same productCode + rollCode value is used as the label's code and in the
                    // print job name below.
                    val tagBitmap = dialog.billPrinter.renderLabel(dialog.requireContext(),prod.name,prod.productCode + rollCode,color)
                    BillPrinter.printBitmap(dialog.requireContext(), tagBitmap, "Tag ${prod.productCode + rollCode}")
                }
            }
            3->{
                val quantityDialog = QuantityDialogFragment().apply {
                    val bundle = Bundle()
                    // Cases 3 and 4 differ only in this "action" argument: "subtract" here, "add"
                    // in case 4.
                    bundle.putString("action","subtract")
                    arguments = bundle
                }
                quantityDialog.show(dialog.parentFragmentManager, quantityDialog.tag)
            }
            4->{
                val quantityDialog = QuantityDialogFragment().apply {
                    val bundle = Bundle()
                    bundle.putString("action","add")
                    arguments = bundle
                }
                quantityDialog.show(dialog.parentFragmentManager,quantityDialog.tag)
            }
            else-> dialog.dismiss()
        }
    }
}
