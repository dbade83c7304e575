/*
 * Helpers for the fabric card screens. addPartRow inflates a part row and wires its four tap
 * targets, while the other helpers map type codes to labels, attach press-feedback touch
 * listeners, toggle visibility, show toasts and open a numeric entry dialog. The numeric dialog
 * takes its starting value from a TextView, lets two step buttons change the field, and on Apply
 * writes the number back to that same TextView.
 */
package app.common

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.adapter.ClickListener
import app.bill.binding.CardItemBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.main.rifaadmin.R
import kotlin.jvm.internal.Ref

object FabricUtils {

    fun addPartRow(context: Context, layout: LinearLayout) {
        // Both model pickers of this row share one holder, and its element starts as null, so
        // tapping the title before anything fills it shows the models-unavailable toast.
        val state = Ref.ObjectRef<Any?>()
        val binding = CardItemBinding.inflatePartRow(LayoutInflater.from(context), layout)
        binding.closeButton.setOnClickListener(ClickListener(8, layout, binding))
        binding.valueView.setOnClickListener(ClickListener(9, context, binding))
        binding.subtitleView.setOnClickListener(ModelPickerListener(context, binding, state))
        binding.titleView.setOnClickListener(ModelPickerListener(state, context, binding))
        layout.addView(binding.cardView)
    }

    // Algorithm: maps fabric type integer to a display name via when-expression
    fun getTypeName(context: Context, type: Int): String {
        // Type 5 and any other unlisted value, such as 0 or 6, resolve to two different strings.
        return when (type) {
            1 -> context.getString(R.string.name_cotton)
            2 -> context.getString(R.string.name_polyester)
            3 -> context.getString(R.string.name_silk)
            4 -> context.getString(R.string.name_wool)
            5 -> context.getString(R.string.fabric_unknown)
            else -> context.getString(R.string.name_unknown)
        }
    }

    fun attachHighlightTouch(view: View) {
        // Each call builds a fresh flag, so press state is never shared between views.
        view.setOnTouchListener(TouchHighlightListener(Ref.BooleanRef(), view, 0))
    }

    fun attachResetTouch(view: View) {
        view.setOnTouchListener(TouchHighlightListener(Ref.BooleanRef(), view, 1))
    }

    fun showToast(context: Context, resId: Int) = Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()

    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    // Algorithm: builds and shows a numeric input AlertDialog, steps value up/down, applies to target TextView
    @SuppressLint("DefaultLocale")
    fun showValueDialog(
        context: Context, tv: TextView,
        title: String, decimals: Boolean, minVal: Double, step: Double
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.filter_dialog_layout, null)
        val et = view.findViewById<EditText>(R.id.et_search)
        val btnDec = view.findViewById<Button>(R.id.tv_label)
        val btnInc = view.findViewById<Button>(R.id.rv_search)
        et.inputType = if (decimals) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL else InputType.TYPE_CLASS_NUMBER
        // Text that does not parse, such as an empty label, starts the field at minVal.
        val current = tv.text.toString().toDoubleOrNull() ?: minVal
        // %.2f rounds to two places first, e.g. 1.5 becomes "1.50", before the trimEnd passes with '0'
        // and then '.'.
        val formatted = String.format("%.2f", current).trimEnd('0').trimEnd('.')
        et.setText(formatted)
        btnDec.setOnClickListener(StepDownListener(et, minVal, step))
        // Both steppers receive minVal and the step, and only the upward one also receives the
        // 9999.0 bound.
        btnInc.setOnClickListener(StepUpListener(et, minVal, 9999.0, step))
        MaterialAlertDialogBuilder(context).apply {
            setTitle(title)
            setView(view)
            // On Apply the field is parsed again with minVal as the fallback and written to tv;
            // Cancel only closes the dialog.
            setPositiveButton(context.getString(R.string.apply), NumberInputClickListener(et, minVal, tv, decimals))
            setNegativeButton(context.getString(R.string.cancel), null)
            show()
        }
    }
}
