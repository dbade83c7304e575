/*
 * Opens a model list for one of the two model labels on a part row. The first constructor sets
 * mode 0, for the subtitle, which always offers the depth models and passes the choice to an
 * ItemSelectListener together with the row's shared holder. The second sets mode 1, for the title,
 * which reads that same holder to decide between the window and cushion models.
 */
package app.common

import android.content.Context
import android.view.View
import android.widget.Toast
import app.bill.binding.CardItemBinding
import app.dialogs.ItemSelectListener
import app.ui.ChoiceClickListener
import app.ui.ConfigLambdaDispatcher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref

class ModelPickerListener : View.OnClickListener {

    /**
     * The constructor that is called sets this value; the two constructors differ only in the
     * order of their arguments.
     */
    private val mode: Int
    private val context: Context
    private val binding: CardItemBinding
    private val state: Ref.ObjectRef<*>

    constructor(context: Context, binding: CardItemBinding, state: Ref.ObjectRef<*>) {
        mode = 0
        this.context = context
        this.binding = binding
        this.state = state
    }

    constructor(state: Ref.ObjectRef<*>, context: Context, binding: CardItemBinding) {
        mode = 1
        this.state = state
        this.context = context
        this.binding = binding
    }

    override fun onClick(view: View) {
        if (mode == 0) {
            val models = context.resources.getStringArray(R.array.depth_models)
            val target = binding.subtitleView
            MaterialAlertDialogBuilder(context).apply {
                setTitle("Select Model")
                setItems(models, ChoiceClickListener(target, models, ItemSelectListener(state as Ref.ObjectRef<String>, binding, 1), 1))
                setNegativeButton(context.getString(R.string.cancel), null)
                show()
            }
            return
        }
        // Only the exact strings "window" and "cushion" select a list; null, which is the holder's
        // starting value, or any other text leads to the toast.
        val current = state.element as String?
        val models = when (current) {
            "window" -> context.resources.getStringArray(R.array.window_models)
            "cushion" -> context.resources.getStringArray(R.array.cushion_models)
            else -> null
        }
        if (models != null) {
            // The chosen model goes into titleView, while the mode 0 list writes to subtitleView.
            val target = binding.titleView
            MaterialAlertDialogBuilder(context).apply {
                setTitle("Select Model")
                setItems(models, ChoiceClickListener(target, models, ConfigLambdaDispatcher(5) as (Nothing) -> Any?, 1))
                setNegativeButton(context.getString(R.string.cancel), null)
                show()
            }
        } else {
            Toast.makeText(context, context.getString(R.string.msg_models_unavailable), Toast.LENGTH_SHORT).show()
        }
    }
}
