/*
 * Shows three night-mode choices and a back button, each wired to a NightmodeClickListener
 * numbered 0 to 3. saveNightMode stores the chosen text first, then maps it to an AppCompat night
 * mode and applies it across the process, and finally closes the screen.
 */
package com.main.rifaadmin.settings

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.container.AppContainer
import app.language.NightmodeClickListener
import app.preferences.PreferenceKeys
import com.main.rifaadmin.R

/**
 * Night-mode choice opened from the settings screen: System, Always enabled or Off. The choice is
 * stored under night_mode_pref (the splash screen applies it at start) and applied at once.
 */
class NightmodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nightmode)
        findViewById<TextView>(R.id.tvWelcomeMessage).text = getString(R.string.night_mode)
        findViewById<ImageButton>(R.id.btnBack).setOnClickListener(NightmodeClickListener(this, 0))
        findViewById<TextView>(R.id.nightSystem).setOnClickListener(NightmodeClickListener(this, 1))
        findViewById<TextView>(R.id.nightAlways).setOnClickListener(NightmodeClickListener(this, 2))
        findViewById<TextView>(R.id.nightOff).setOnClickListener(NightmodeClickListener(this, 3))
    }

    companion object {
        suspend fun saveNightMode(activity: NightmodeActivity, mode: String) {
            // AppContainer.preferences must already be set; otherwise the !! throws
            // NullPointerException before anything is saved.
            AppContainer.preferences!!.putValue(PreferenceKeys.nightModeKey, mode, false)
            // Only the exact texts "System" and "Always enabled" are matched. "Off", or any other
            // text, gives MODE_NIGHT_NO. The mode applies to every AppCompat activity, and started
            // ones are recreated when it changes.
            AppCompatDelegate.setDefaultNightMode(
                when (mode) {
                    "System" -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    "Always enabled" -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_NO
                }
            )
            activity.finish()
        }
    }
}
