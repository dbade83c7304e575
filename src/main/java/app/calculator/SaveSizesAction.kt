package app.calculator

import com.main.rifaadmin.calculator.CalculatorSettingsActivity

/**
 * The save button's action on the calculator settings screen: stores the edited sizes.
 */
suspend fun CallbackFunction(activity: CalculatorSettingsActivity) {
    SizesSaver(activity).save()
}
