package app.ui

import app.common.RemoteConfigUrls
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.main.rifaadmin.LoginActivity
import com.main.rifaadmin.MainActivity
import com.main.rifaadmin.SplashActivity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.preferences.PreferencesRepository
import app.container.AppContainer

// Start-up, login and profile helpers under the names app/ui calls them by.

/** The Remote Config instance behind the server addresses. */
val RemoteConfigUrls.remoteConfig: FirebaseRemoteConfig get() = getRemoteConfig()

/** The CDN address pictures are loaded from (ends with "/"). */
fun RemoteConfigUrls.getCdnHeader(): String = getCdnServer()

/** The update dialog in the start-up checks' call form: OK reports true, Cancel false. */
fun SplashActivity.Companion.showErrorDialog(
    activity: SplashActivity,
    title: String,
    message: String,
    url: String,
    mandatory: Boolean,
    onContinue: (Boolean) -> Unit
) = activity.showErrorDialog(activity, title, message, url, mandatory, onContinue)

/** Opens the screen start-up leads to (the activity's own resolveStartScreen). */
suspend fun SplashActivity.Companion.resolveStartScreen(activity: SplashActivity) = activity.resolveStartScreen(activity)

/** LoginClickListener's names for the login screen's fields, store and submit. */
val LoginActivity.etUsername: EditText get() = usernameInput
val LoginActivity.etPassword: EditText get() = passwordInput
val LoginActivity.dataStoreManager: PreferencesRepository get() = AppContainer.preferences!!
suspend fun LoginActivity.Companion.login(activity: LoginActivity, username: String, password: String) =
    activity.login(activity, username, password)

/** The drawer header views loadProfile fills: full name, username, level and picture. */
val MainActivity.tvFullName: TextView get() = headerNameView!!
val MainActivity.tvUserName: TextView get() = headerSubtitleView!!
val MainActivity.tvLevel: TextView get() = headerTitleView!!
val MainActivity.ivProfile: ImageView get() = headerImageView!!
