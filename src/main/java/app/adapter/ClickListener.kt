/*
 * Handles clicks for many screens through one View.OnClickListener class: type picks a branch, and
 * obj1 and obj2 carry that branch's arguments, which the branch casts to the types it expects. A
 * listener built with one type and objects meant for another throws ClassCastException on click,
 * not at construction. Depending on the branch, a click opens a bill or roll detail sheet, an
 * image preview or a confirmation dialog, forwards a bill or product to a SearchResultAdapter
 * listener, calls a callback, or removes or edits a card in a LinearLayout. RecordAdapter builds
 * the BILL_ROW form with a BillViewHolder and its owning RecordAdapter.
 */
package app.adapter

import app.bill.binding.CardItemBinding
import app.dialogs.BillDetailDialog
import app.dialogs.RollDetailFragment
import app.dialogs.ProductDetailFragment
import app.ui.BillsFragment
import app.wrap.DelegatingWrapper
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.main.rifaadmin.R
import com.main.rifaadmin.data.Bill
import com.main.rifaadmin.data.Product
import com.main.rifaadmin.data.Roll

class ClickListener(val type: Int, val obj1: Any?, val obj2: Any?) : View.OnClickListener {
    
    /**
     * The clicked view v is never read; every branch works only from type, obj1 and obj2.
     */
    override fun onClick(v: View) {
        when (type) {
            BILL_ROW -> {
                val holder = obj1 as BillViewHolder
                val adapter = obj2 as RecordAdapter
                // The position is looked up at click time, not bind time; a null adapter or NO_POSITION
                // makes the click do nothing.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The adapter's context must be a DelegatingWrapper or null, and that
                    // wrapper's target must be a BillsFragment, or the casts below throw.
                    val adapterContext = adapter.context as DelegatingWrapper?
                    if (adapterContext != null) {
                        // Reading items at click time gives the bill now at that row, even if the
                        // list changed after the row was bound.
                        val bill = adapter.items[position] as Bill
                        val fragment = adapterContext.target as BillsFragment
                        val bottomSheetDialog = BillDetailDialog()
                        // The bill is stored in the fragment's billViewModel before the sheet is
                        // shown on the fragment's child fragment manager.
                        fragment.billViewModel.value.setBill(bill)
                        bottomSheetDialog.show(fragment.childFragmentManager, bottomSheetDialog.tag)
                    }
                }
            }
            1 -> {
                val adapterArg = obj1 as SearchResultAdapter
                val bill = obj2 as Bill
                // With no listener set on the adapter, the click is ignored.
                adapterArg.listener?.onBillClicked(bill)
            }
            2 -> {
                val adapterArg = obj1 as SearchResultAdapter
                val product = obj2 as Product
                adapterArg.listener?.onProductClicked(product)
            }
            3 -> {
                val fragment = obj1 as ProductDetailFragment
                val roll = obj2 as Roll
                val bottomSheetDialog = RollDetailFragment()
                // DialogFragment.show() commits its transaction asynchronously, so the roll set on
                // the next line reaches the view model before the sheet's views are created.
                bottomSheetDialog.show(fragment.parentFragmentManager, bottomSheetDialog.tag)
                fragment.viewModel.setRoll(roll)
            }
            4 -> {
                val fragment = obj1 as ProductDetailFragment
                val imageViewArg = obj2 as ImageView
                // If the image shows no drawable, or one that is not a BitmapDrawable, the click
                // does nothing.
                val bitmap = (imageViewArg.drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    val stream = java.io.ByteArrayOutputStream()
                    // Bitmap.compress ignores the quality value for PNG, which is lossless. The
                    // bytes travel under the "arg_bitmap" key, which the preview dialog has to
                    // read under the same key.
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream)
                    val byteArray = stream.toByteArray()

                    val imageDialog = app.dialogs.ImagePreviewDialogFragment().apply {
                        arguments = Bundle().apply {
                            putByteArray("arg_bitmap", byteArray)
                        }
                    }
                    imageDialog.show(fragment.parentFragmentManager, imageDialog.tag)
                }
            }
            5 -> {
                // This is the same preview flow as type 4, but it starts from a RollDetailFragment
                // and uses its parent fragment manager.
                val fragment = obj1 as RollDetailFragment
                val imageViewArg = obj2 as ImageView
                val bitmap = (imageViewArg.drawable as? BitmapDrawable)?.bitmap
                if (bitmap != null) {
                    val stream = java.io.ByteArrayOutputStream()
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, stream)
                    val byteArray = stream.toByteArray()

                    val imageDialog = app.dialogs.ImagePreviewDialogFragment().apply {
                        arguments = Bundle().apply {
                            putByteArray("arg_bitmap", byteArray)
                        }
                    }
                    imageDialog.show(fragment.parentFragmentManager, imageDialog.tag)
                }
            }
            6 -> { // asks for confirmation first
                val dialogArg = obj1 as app.dialogs.BillStatusDialog
                val statusArg = obj2 as String
                // Yes hands the dialog and status to ConfirmClickListener with mode 1, and cancel
                // uses DismissClickListener with mode 4, so the status is only applied after the
                // user confirms.
                android.app.AlertDialog.Builder(dialogArg.requireContext())
                    .setTitle(dialogArg.getString(R.string.confirm))
                    .setPositiveButton(
                        dialogArg.getString(R.string.yes),
                        app.ui.ConfirmClickListener(dialogArg, statusArg, 1)
                    )
                    .setNegativeButton(
                        dialogArg.getString(R.string.cancel),
                        app.ui.DismissClickListener(4)
                    )
                    .show()
            }
            7 -> { // passes null to the color callback and closes the dialog
                @Suppress("UNCHECKED_CAST")
                val callbackArg = obj1 as (Any?) -> Unit
                val dialogArg = obj2 as AlertDialog
                // The callback runs before the dialog closes, so it can still read the dialog's
                // state.
                callbackArg.invoke(null)
                dialogArg.dismiss()
            }
            8 -> {
                // Removes the card's root view from the layout that holds it.
                val layout = obj1 as LinearLayout
                val fabricViewArg = obj2 as CardItemBinding
                layout.removeView(fabricViewArg.cardView)
            }
            9 -> {
                val contextArg = obj1 as Context
                val fabricViewArg = obj2 as CardItemBinding
                // Opens the value dialog on this card's valueView, so the value the user picks is
                // written into that card.
                app.common.FabricUtils.showValueDialog(
                    contextArg, fabricViewArg.valueView, "Select Count",
                    false,
                    1.0,
                    1.0)
            }
            else -> {
                // Any unlisted type removes the card, the same as type 8.
                val layout = obj1 as LinearLayout
                val fabricViewArg = obj2 as CardItemBinding
                layout.removeView(fabricViewArg.cardView)
            }
        }
    }

    companion object {
        /**
         * Only the bill-row branch has a named constant; every other branch is chosen by a bare
         * number.
         */
        const val BILL_ROW = 0
    }
}
