/*
 * Writes a checkbox change into the cushion standard of the activity's currently selected model
 * type: kind 0 sets hasDesign, kind 1 sets sejaf, and any other kind does nothing.
 */
package app.calculator

import android.view.KeyEvent
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.main.rifaadmin.calculator.CalculatorSettingsActivity

// Kinds 0 and 1 update the selected cushion standard; any other kind forwards to the chip's listener
class CalculatorCheckListener(
    val owner: KeyEvent.Callback,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            // The owner must be a CalculatorSettingsActivity or this cast throws; if no standard
            // exists for the selected type, the safe call skips the write.
            0 -> (owner as CalculatorSettingsActivity)
                .standardSizes
                .cushionStandards[owner.selectedModelType]
                ?.hasDesign = isChecked
            1 -> (owner as CalculatorSettingsActivity)
                .standardSizes
                .cushionStandards[owner.selectedModelType]
                ?.sejaf = isChecked
            else -> Unit
        }
    }
}
