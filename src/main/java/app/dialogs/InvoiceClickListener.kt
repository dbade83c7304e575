/*
 * Routes every button of BillDetailDialog through one click listener class. The id given at
 * construction picks the branch, and each branch runs inside the dialog through apply. Share,
 * print and preview render the current bill to a bitmap with BillPrinter.renderBill. They do
 * nothing when there is no bill or its billCode is empty. The other ids open further dialogs on
 * the parent fragment manager, toggle a section, or ask before removal.
 */
package app.dialogs

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import app.common.BillPrinter
import app.dialog.ConfirmListener
import app.ui.DismissClickListener
import com.main.rifaadmin.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class InvoiceClickListener(private val caller: BillDetailDialog, private val id:Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(id){
            0->caller.apply {
                // Share writes the PNG to cache/images/image.png, overwriting the previous share,
                // and hands it out through a content URI.
                billViewModel.bill.value?.takeIf { it.billCode.isNotEmpty() }?.let { bill ->
                    val context = requireContext()
                    val bitmap = billImages.renderBill(context, bill)

                    // Save to cache
                    val imagesFolder = File(requireContext().cacheDir, "images")
                    imagesFolder.mkdirs()
                    val file = File(imagesFolder, "image.png")
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.flush()
                    }
                    // The authority must equal that of a FileProvider declared for this package,
                    // or getUriForFile throws IllegalArgumentException.
                    val imageUri = FileProvider.getUriForFile(requireContext(), "${context.packageName}.provider", file)
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/png"
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        // Lets the chosen app read the content URI without access to the file
                        // itself.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    requireContext().apply { startActivity(Intent.createChooser(intent, getString(R.string.share_bill))) }
                }
            }
            1->caller.apply {
                // Shown on the parent's manager, so the new dialog sits beside this one rather
                // than nested inside it.
                TailorDialog().let { it.show(parentFragmentManager, it.tag) }
            }
            2->caller.apply {
                BillStatusDialog().let { it.show(parentFragmentManager, it.tag) }
            }
            3->caller.apply {
                BillDialogFragment().let { it.show(parentFragmentManager, it.tag) }
            }
            4->caller.apply {
                // The flag flips first; the visibility and the chevron both follow it, up when
                // expanded and down when collapsed.
                fabricTypesExpanded = !fabricTypesExpanded
                binding!!.llFabricTypes.visibility =
                    if (fabricTypesExpanded) View.VISIBLE else View.GONE
                binding!!.fabricToggleIcon.setImageResource(
                    if (fabricTypesExpanded) R.drawable.ic_chevron_up
                    else R.drawable.ic_chevron_down
                )
            }
            5->caller.apply {
                partsQuantityExpanded = !partsQuantityExpanded
                binding!!.llPartsQuantity.visibility =
                    if (partsQuantityExpanded) View.VISIBLE else View.GONE
                binding!!.partsToggleIcon.setImageResource(
                    if (partsQuantityExpanded) R.drawable.ic_chevron_up
                    else R.drawable.ic_chevron_down
                )
            }
            6->caller.apply {
                AddBillDialogFragment().let { it.show(parentFragmentManager, it.tag) }
            }
            7->caller.apply {
                // This only asks; what confirm and cancel then do is left to ConfirmListener and
                // DismissClickListener with the numbers given.
                android.app.AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.action_remove))
                    .setMessage(getString(R.string.remove_bill_prompt))
                    .setPositiveButton(getString(R.string.confirm_btn), ConfirmListener(this, 2))
                    .setNegativeButton(getString(R.string.cancel_btn),DismissClickListener(1))
                    .create().show()
            }
            8->caller.apply {
                billViewModel.bill.value?.takeIf { it.billCode.isNotEmpty() }?.let { bill ->
                    val context = requireContext()
                    val bitmap = billImages.renderBill(context, bill)
                    // The print job title carries the code, e.g. billCode B12 gives "Invoice B12".
                    BillPrinter.printBitmapLandscape(requireContext(), bitmap, "Invoice ${bill.billCode}")
                }
            }
            else->caller.apply {
                billViewModel.bill.value?.takeIf { it.billCode.isNotEmpty() }?.let { bill ->
                    val context = requireContext()
                    val bitmap = billImages.renderBill(context, bill)
                    val imageBytes = ByteArrayOutputStream().let {
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                        it.toByteArray()
                    }

                    // Open preview dialog
                    ImagePreviewDialogFragment().apply {
                        arguments = Bundle().apply {
                            putByteArray("arg_bitmap", imageBytes)
                        }
                        // Inside this apply the receiver is the new preview fragment, so
                        // parentFragmentManager is qualified with caller; tag is the preview's
                        // own.
                        show(caller.parentFragmentManager, tag)
                    }
                }
            }
        }
    }
}
