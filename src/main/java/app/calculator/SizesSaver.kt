/*
 * Persists the activity's current standardSizes by serializing the whole object with gson to JSON
 * and passing writeStandardSizes to DataStore's edit, which suspends until the write completes.
 */
package app.calculator

import androidx.datastore.preferences.core.edit
import app.preferences.writeStandardSizes
import com.main.rifaadmin.calculator.CalculatorSettingsActivity

class SizesSaver(private val activity: CalculatorSettingsActivity) {
    suspend fun save() {
        activity.apply {
            preferencesRepository.apply {
                dataStore.edit(
                    writeStandardSizes(
                        standardSizes = gson.toJson(activity.standardSizes)
                    )
                )
            }
        }
    }
}
