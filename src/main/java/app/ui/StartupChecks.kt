/*
 * Runs the splash screen's startup checks in a fixed order: apply the saved night mode, require a
 * saved language, stop for remote maintenance mode, then compare the installed version code with
 * the remote latest and mandatory codes. Each check can return early, so resolveStartScreen runs
 * only with a language set, maintenance off and the update step resuming with false. That step
 * suspends on a cancellable continuation that the update dialog's callback resumes.
 */
package app.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.preferences.PreferenceKeys
import com.main.rifaadmin.LangActivity
import com.main.rifaadmin.R
import com.main.rifaadmin.SplashActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun SplashActivity.runStartupChecks() {
    // A missing or unrecognised value leaves the current default night mode unchanged.
    val data = dataStore.getString(PreferenceKeys.nightModeKey, false)
    when (data) {
        "System" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        "Always enabled" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        "Off" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }
    val defaultLanguageValue = dataStore.getString(PreferenceKeys.defaultLanguageKey, false)
    // No saved language means the language screen replaces the splash and every later check is
    // skipped.
    if (defaultLanguageValue == null) {
        startActivity(Intent(this, LangActivity::class.java))
        finish()
        // finish() does not stop this function, so the return is what keeps the later checks from
        // running after the language screen starts.
        return
    }

    // The maintenance dialog cannot be dismissed. The positive button recreates the activity so
    // every check runs again, and cancel closes the whole task.
    if (configManager.getRemoteConfig().getBoolean("MAINTENANCE")) {
        val maintenanceDialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.dialog_title_maintenance_mode))
            .setMessage(getString(R.string.dialog_message_maintenance_mode))
            .setPositiveButton(getString(R.string.dialog_positive_temporal_button)) { _, _ ->
                recreate()
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                finishAffinity()
            }
            .setCancelable(false)
            .show()
        // The function ends here with the dialog still showing; only its buttons decide what
        // happens next.
        return
    }

    val packageInfo: PackageInfo =
        packageManager.getPackageInfo(packageName, 0)
    // longVersionCode exists only from API 28 (P). Earlier releases expose only the int
    // versionCode.
    val currentVersionCode: Long =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            packageInfo.versionCode.toLong()
        }

    val latestVersionCode = configManager.getRemoteConfig().getLong("VERSION_CODE")
    // When the current code is at or above both thresholds, no dialog is shown. For example, with
    // current 8, mandatory 6 and latest 8, 8 < 8 is false.
    val mandatoryVersionCode = configManager.getRemoteConfig().getLong("MANDATORY_VERSION_CODE")

    // Prefer the Play Store link when the Play Store app is installed
    val finalUpdateUrl = try {
        // This only probes for the Play Store package. If it is missing, NameNotFoundException
        // selects the landing page link.
        packageManager.getPackageInfo("com.android.vending", 0)
        configManager.getRemoteConfig().getString("PLAY_APP_LINK")
    } catch (e: PackageManager.NameNotFoundException) {
        configManager.getRemoteConfig().getString("LANDING_PAGE")
    }

    // The mandatory check comes first, so a build below both thresholds gets the mandatory dialog.
    // For example, current 5, mandatory 6 and latest 8 gives the mandatory dialog. Startup stays
    // suspended until a dialog calls callback.
    val shouldBlockStartup = suspendCancellableCoroutine<Boolean> { cont ->
        when {
            currentVersionCode < mandatoryVersionCode -> {
                // This callback always resumes with true, so startup never continues past the
                // mandatory dialog in this function.
                showUpdateDialog(
                    this,
                    title = getString(R.string.dialog_title_mandatory_update),
                    message = getString(R.string.dialog_message_mandatory_update),
                    url = finalUpdateUrl,
                    mandatory = true,
                    callback = {
                        cont.resume(true)
                    }
                )
            }


            // Reached only when the build meets the mandatory code but not the latest, e.g.
            // current 7, mandatory 6 and latest 8.
            currentVersionCode < latestVersionCode -> {
                // Unlike the mandatory case, the callback's own Boolean is passed through, so the
                // choice made in the dialog decides whether startup stops.
                showUpdateDialog(
                    this,
                    title = getString(R.string.dialog_title_recommended_update),
                    message = getString(R.string.dialog_message_recommended_update),
                    url = finalUpdateUrl,
                    mandatory = false,
                    callback = {
                        cont.resume(it)
                    }
                )
            }

            else -> {
                // Resumes only while the continuation is still active, so a coroutine already
                // cancelled is left alone.
                if (cont.isActive) {
                    // Up to date: resume with false so startup continues.
                    cont.resume(false)
                }
            }
        }
    }

    // True means an update dialog was shown, so the start screen is not resolved here.
    if (shouldBlockStartup) {
        return
    }

    resolveStartScreen(this)
}
