package app.ui

import app.preferences.PreferenceKeys

class LevelLoader(val dashboard: DashboardFragment) {
    suspend fun load() {

        // A missing stored level keeps the current mode.
        dashboard.dataStoreManager.getIntValue(PreferenceKeys.levelKey)?.let { level ->
            dashboard.userLevel = level
        } ?: run {
            return
        }
    }
}
