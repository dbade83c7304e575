/*
 * Copies each edit on the settings screen straight into the activity's standardSizes as the user
 * types, so a later save persists the latest text. Each watcher instance is bound to one EditText.
 * afterTextChanged matches that field against the activity's binding views and parses the trimmed
 * text into the matching property. The other two callbacks do nothing.
 */
package app.calculator

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.main.rifaadmin.calculator.CalculatorSettingsActivity

class CalculatorTextWatcher(
    private val editText: EditText,
    private val activity: CalculatorSettingsActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // The branches compare the bound field with each binding view in turn, and a field not
        // listed here leaves standardSizes unchanged.
        when(editText){
            activity.binding.lengthEdit ->{
                // Writes go to the entry keyed by selectedModelType and are skipped when that key is
                // absent. Empty or non-numeric text stores 0.
                activity.standardSizes.cushionStandards[activity.selectedModelType]?.l = editable.toString().trim().toIntOrNull() ?: 0
            }
            activity.binding.cushionWidthEdit ->{
                activity.standardSizes.cushionStandards[activity.selectedModelType]?.w = editable.toString().trim().toIntOrNull() ?: 0
            }
            activity.binding.sewingPriceEdit ->{
                activity.standardSizes.cushionStandards[activity.selectedModelType]?.sewingPrice = editable.toString().trim().toIntOrNull() ?: 0
            }
            activity.binding.wallEdit ->{
                activity.standardSizes.cushionStandards[activity.selectedModelType]?.wall = editable.toString().trim().toIntOrNull() ?: 0
            }
            // Unlike the cushion fields above, the fields from here down keep their previous value
            // when the text does not parse. With wallFabricPrice at 50, clearing the field or
            // typing "4a" leaves 50, while " 60 " is trimmed and stores 60.
            activity.binding.wallFabricPriceEdit ->{
                activity.standardSizes.wallFabricPrice = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.wallFabricPrice
            }
            activity.binding.fhEdit ->{
                activity.standardSizes.fh = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.fh
            }
            activity.binding.sejafSewingAddageEdit ->{
                activity.standardSizes.sejafSewingAddage = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.sejafSewingAddage
            }
            activity.binding.designSewingAddageEdit ->{
                activity.standardSizes.designSewingAddage = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.designSewingAddage
            }
            activity.binding.neededForSejafEdit ->{
                activity.standardSizes.neededForSejaf = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.neededForSejaf
            }
            activity.binding.seamEdit ->{
                activity.standardSizes.seam = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.seam
            }
            // Width and fullness parse as Double, so "2.5" stores 2.5. In the Int fields the same
            // text fails to parse, and the old value stays.
            activity.binding.widthEdit ->{
                activity.standardSizes.width = editable.toString().trim().toDoubleOrNull() ?: activity.standardSizes.width
            }
            activity.binding.fullnessEdit ->{
                activity.standardSizes.fullness = editable.toString().trim().toDoubleOrNull() ?: activity.standardSizes.fullness
            }
            activity.binding.curtainSewingPriceEdit ->{
                activity.standardSizes.curtainSewingPrice = editable.toString().trim().toIntOrNull() ?: activity.standardSizes.curtainSewingPrice
            }
        }
    }
}
