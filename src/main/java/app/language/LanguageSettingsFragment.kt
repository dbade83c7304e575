/*
 * Settings screen that builds its LanguageSettingsBinding by hand. onCreateView checks each
 * required child view in turn and fails with that view's resource name if one is missing.
 * onViewCreated then reads the binding, so it depends on onCreateView having succeeded. It
 * attaches touch effects, gives each clickable row its own SettingsClickListener code from 0 to 4,
 * and loads the stored language and night mode in a coroutine to fill the two labels.
 */
package app.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.LanguageSettingsBinding
import app.common.FabricUtils
import app.container.AppContainer
import app.preferences.PreferenceKeys
import app.preferences.PreferencesRepository
import app.toolbar.HeaderBarBinding
import androidx.viewbinding.ViewBindings
import com.main.rifaadmin.R
import kotlinx.coroutines.launch

/**
 * Settings screen that shows the stored default language and night mode and sends row, back and
 * root clicks to SettingsClickListener.
 */
class LanguageSettingsFragment : Fragment() {
    /**
     * Read when the fragment is constructed, so AppContainer.preferences must be set
     * before this fragment is created; if it is not, construction throws.
     */
    val preferences: PreferencesRepository =
        AppContainer.preferences
            ?: throw IllegalStateException("DataStoreManager not initialized. Call initialize() first.")

    /**
     * Assigned only on the success path of onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LanguageSettingsBinding
    /**
     * Public, and assigned in onViewCreated from the binding; reading either label earlier throws.
     */
    lateinit var tvDefLang: TextView
    lateinit var tvNightMode: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.fragment_language_settings,
            container,
            false
        )

        // Look up every required child view; the first missing one is reported by its id
        var missingId = R.id.appLanguageRow
        val languageRow = ViewBindings.findChildViewById(view, R.id.appLanguageRow) as LinearLayout?
        if (languageRow != null) {
            // missingId is updated before each lookup, so when a lookup returns null it names that
            // view. For example, a layout without the header ends with missingId set to
            // R.id.header.
            missingId = R.id.changePassword
            val changePasswordText = ViewBindings.findChildViewById(view, R.id.changePassword) as TextView?
            if (changePasswordText != null) {
                missingId = R.id.header
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    val headerBinding = HeaderBarBinding.bind(headerView)
                    missingId = R.id.logout
                    val logoutText = ViewBindings.findChildViewById(view, R.id.logout) as TextView?
                    if (logoutText != null) {
                        missingId = R.id.nightModeRow
                        val nightModeRow = ViewBindings.findChildViewById(view, R.id.nightModeRow) as LinearLayout?
                        if (nightModeRow != null) {
                            missingId = R.id.tvDefLang
                            val defaultLangLabel = ViewBindings.findChildViewById(view, R.id.tvDefLang) as TextView?
                            if (defaultLangLabel != null) {
                                missingId = R.id.tvNightMode
                                val nightModeLabel = ViewBindings.findChildViewById(view, R.id.tvNightMode) as TextView?
                                if (nightModeLabel != null) {
                                    // The inflated root is cast to LinearLayout, so a different
                                    // root type throws ClassCastException here.
                                    binding = LanguageSettingsBinding(
                                        view as LinearLayout,
                                        languageRow,
                                        changePasswordText,
                                        headerBinding,
                                        logoutText,
                                        nightModeRow,
                                        defaultLangLabel,
                                        nightModeLabel
                                    )

                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // error message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The labels are copied into fields so that the coroutine below can set them after its
        // suspending reads.
        tvDefLang = binding.defaultLangLabel
        tvNightMode = binding.nightModeLabel

        val defaultLangRow =
            binding.languageRow

        val defaultNightModeRow =
            binding.nightModeRow

        val logoutRow =
            binding.logoutText

        val header =
            binding.header

        val backButton =
            header.backButton

        header.titleText.text =
            getString(
                R.string.language)

        FabricUtils.attachResetTouch(
            (defaultLangRow))

        FabricUtils.attachResetTouch(
            (defaultNightModeRow))

        FabricUtils.attachResetTouch(
            logoutRow)

        FabricUtils.attachHighlightTouch(
            backButton)

        // Every listener is the same class, told apart only by its code: 0 is back, 1 is the
        // language row, 2 is the night-mode row, 3 is change password and 4 is logout.
        backButton.setOnClickListener(
            SettingsClickListener(this, 0)
        )

        defaultLangRow.setOnClickListener(
            SettingsClickListener(this, 1)
        )

        defaultNightModeRow.setOnClickListener(
            SettingsClickListener(this, 2)
        )

        // The change-password row takes code 3.
        binding.changePasswordText.setOnClickListener(
            SettingsClickListener(this, 3)
        )

        logoutRow.setOnClickListener(
            SettingsClickListener(this, 4)
        )

        // lifecycleScope follows the fragment's lifecycle, so the reads are cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {

            // A null result skips the language block below, so the label keeps the text from the
            // layout.
            val language =
                preferences.getString(
                    PreferenceKeys
                        .defaultLanguageKey,
                    false
                )

            val nightMode =
                preferences.getString(
                    PreferenceKeys
                        .nightModeKey,
                    false
                )

            //Setting default language title
            language?.let {

                // Only "en", "fa" and "ps" are mapped; "fa" and "ps" set fixed strings written as
                // Unicode escapes. Any other stored value leaves the label unchanged.
                when (it) {
                    "en" -> tvDefLang.text = "English"
                    "fa" -> tvDefLang.text = "\u062f\u0631\u06cc"
                    "ps" -> tvDefLang.text = "\u067e\u069a\u062a\u0648"
                }

            }

            //Setting night mode title
            nightMode?.let {

                // The stored night-mode string is shown exactly as stored, with no mapping to a
                // display name.
                tvNightMode.text = it

            }
        }

    }
}
