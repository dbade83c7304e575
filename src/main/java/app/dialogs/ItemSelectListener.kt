/*
 * Callback run when a part is picked from a list: it stores in a shared reference which model
 * family the part uses and clears the card's title, so a model chosen for an earlier part does not
 * stay shown. Both kind values do the same work.
 */
package app.dialogs

import app.bill.binding.CardItemBinding
import kotlin.jvm.internal.Ref

/**
 * The same reference object is read by the model picker listener to choose between the window and
 * cushion model arrays.
 */
class ItemSelectListener(private val selectedPart: Ref.ObjectRef<String>,
                         private val partBinding: CardItemBinding,private val kind : Int):
    (String) -> Unit {
    override fun invoke(selectedItem: String) {
        when(kind){
            0-> {
        // Window and door parts use the window models, everything else the cushion models
        selectedPart.element = when (selectedItem) {
            "\u06a9\u0644\u06a9\u06cc\u0646" -> "window"
            "\u062f\u0631\u0648\u0627\u0632\u0647" -> "window"
            else -> "cushion"
        }

        partBinding.titleView.text = ""
            }
            else->{
                // Any string other than the two listed maps to cushion, so after this runs the
                // stored value is one of the two family names.
                selectedPart.element = when (selectedItem) {
                    "\u06a9\u0644\u06a9\u06cc\u0646" -> "window"
                    "\u062f\u0631\u0648\u0627\u0632\u0647" -> "window"
                    else -> "cushion"
                }

                partBinding.titleView.text = ""
            }
        }
    }

}
