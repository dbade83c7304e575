/*
 * Click handler that opens a model selection dialog for one part card, in two steps that share a
 * reference object. Action 0 lists the car models from resources, shows the chosen one in the
 * subtitle and passes it to an item select listener, which stores window or cushion in the
 * reference and clears the title. Action 1 reads that reference to pick the window or cushion
 * model array and writes the chosen model into the title, or shows a toast when no part has been
 * chosen yet.
 */
package app.dialogs

import android.view.View
import android.widget.Toast
import app.bill.binding.CardItemBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref

class ModelPickerListener private constructor(
    private val fragment: AddBillDialogFragment,
    private val partBinding: CardItemBinding,
    private val action: Int,
    private val selectedPart: Ref.ObjectRef<String>
) : View.OnClickListener {
    /**
     * The two public constructors differ only in argument order, and that order decides whether
     * action 0 or action 1 is used.
     */
    constructor(fragment : AddBillDialogFragment, partBinding: CardItemBinding, selectedPart : Ref.ObjectRef<String>) : this(fragment,partBinding,0,selectedPart)
    constructor(selectedPart : Ref.ObjectRef<String>,fragment : AddBillDialogFragment, partBinding: CardItemBinding) : this(fragment,partBinding,1,selectedPart)
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val carModels = fragment.resources.getStringArray(R.array.car_model_array)
                val context = fragment.requireContext()
                val fabricNameView = partBinding.subtitleView
                val onPartSelected = ItemSelectListener(selectedPart, partBinding, 0)
                MaterialAlertDialogBuilder(context)
                    .setTitle("Select Model")
                    .setItems(carModels) { _, which ->
                        // Show the chosen part and remember which model list it uses
                        fabricNameView.text = carModels[which]
                        onPartSelected(carModels[which])
                    }
                    .setNegativeButton(context.getString(R.string.cancel), null)
                    .show()
            }

            else -> {
                val models : Array<String>?
                val part = selectedPart.element as String?
                if(part.equals("window")) {
                    models = fragment.resources.getStringArray(R.array.window_model_array)
                }
                else {
                    if(part.equals("cushion"))
                    models = fragment.resources.getStringArray(R.array.cushion_model_array)
                    else
                        models = null
                }
                if(models!= null){
                val context = fragment.requireContext()
                val titleView = partBinding.titleView

                MaterialAlertDialogBuilder(context)
                    .setTitle("Select Model")
                    .setItems(models) { _, which ->
                        titleView.text = models[which]
                    }
                    .setNegativeButton(context.getString(R.string.cancel), null)
                    .show()
                }else{
                    val context = fragment.requireContext()
                    Toast.makeText(context, fragment.getString(R.string.select_part),Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
