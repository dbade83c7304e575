/*
 * Shows three rows for choosing a language, each with its own touch highlight and a
 * LanguageClickListener carrying an index. saveLanguage stores the chosen value under the
 * default-language key, then restarts the app from SplashActivity in a fresh task.
 */
package com.main.rifaadmin

import android.content.Intent
import android.os.Bundle
import app.bill.binding.RowLayouts
import app.common.TouchHighlightListener
import app.container.AppContainer
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository
import app.ui.LanguageClickListener
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class LangActivity : AppCompatActivity() {
    private lateinit var binding: RowLayouts
    /**
     * This is resolved at construction, so creating the activity throws if AppContainer has no
     * preferences yet.
     */
    private val dataStore: PreferencesRepository = AppContainer.preferences
        ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")

    /** Stores [language] and restarts the app in it. */
    suspend fun saveLanguage(language: String) {
        // The write comes before the intent is built, so it is issued before the old task is torn
        // down.
        dataStore.putValue(PreferenceKeys.defaultLanguageKey, language, false)
        val intent = Intent(this, SplashActivity::class.java)
        // Together these flags make SplashActivity the root of a new task and finish every
        // activity in the old one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // This also finishes the activities below this one that share its affinity, not just this
        // screen.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RowLayouts.inflate(layoutInflater)
        setContentView(binding.root)

        // Apply touch listener
        binding.thirdRow.setOnTouchListener(TouchHighlightListener(Ref.BooleanRef(), binding.thirdRow, 1))
        binding.firstRow.setOnTouchListener(TouchHighlightListener(Ref.BooleanRef(), binding.firstRow, 1))
        binding.secondRow.setOnTouchListener(TouchHighlightListener(Ref.BooleanRef(), binding.secondRow, 1))

        // The indexes do not follow row order: thirdRow is 0, firstRow is 1 and secondRow is 2.
        binding.thirdRow.setOnClickListener(LanguageClickListener(this, 0))
        binding.firstRow.setOnClickListener(LanguageClickListener(this, 1))
        binding.secondRow.setOnClickListener(LanguageClickListener(this, 2))
    }
}
