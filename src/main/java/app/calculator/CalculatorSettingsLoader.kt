/*
 * Fills the settings screen from stored standard sizes: load stores them on the activity, then
 * copies each value into an edit field or checkbox. Cushion fields read one map entry picked by a
 * fixed key, and the remaining fields read top-level values.
 */
package app.calculator

import com.main.rifaadmin.calculator.CalculatorSettingsActivity
import com.main.rifaadmin.calculator.data.defaultStandardSizes

class CalculatorSettingsLoader(private val activity: CalculatorSettingsActivity) {

    suspend fun load() {
        // When nothing is stored, defaultStandardSizes is used instead, so the fields below always
        // have an object to read.
        activity.standardSizes = activity.preferencesRepository.getStandardSizes() ?: defaultStandardSizes

        with(activity) {

            binding.widthEdit.setText(standardSizes.width.toString())
            binding.fullnessEdit.setText(standardSizes.fullness.toString())
            binding.curtainSewingPriceEdit.setText("${standardSizes.curtainSewingPrice}")

            //Cushion standards
            val name = "doshak"

            // The entry may be absent; the safe calls below then pass null into the string
            // templates, and both checkboxes fall back to unchecked.
            val standard = standardSizes.cushionStandards[name]
            binding.cushionWidthEdit.setText("${standard?.w}")
            binding.lengthEdit.setText("${standard?.l}")
            binding.sewingPriceEdit.setText("${standard?.sewingPrice}")
            binding.wallEdit.setText("${standard?.wall}")

            binding.wallFabricPriceEdit.setText("${standardSizes.wallFabricPrice}")
            binding.fhEdit.setText("${standardSizes.fh}")
            binding.sejafSewingAddageEdit.setText("${standardSizes.sejafSewingAddage}")
            binding.designSewingAddageEdit.setText("${standardSizes.designSewingAddage}")
            binding.neededForSejafEdit.setText("${standardSizes.neededForSejaf}")
            binding.seamEdit.setText("${standardSizes.seam}")

            binding.sejafCheckBox.isChecked = standard?.sejaf ?: false
            binding.hasDesignCheckBox.isChecked = standard?.hasDesign ?: false
        }
    }
}
