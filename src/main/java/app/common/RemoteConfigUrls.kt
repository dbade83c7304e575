/*
 * Reads the main and CDN server addresses from Firebase Remote Config under the keys MAIN_SERVER
 * and CDN_SERVER. The Remote Config instance is fetched lazily, on first use.
 */
package app.common

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigUrls {

    private val remoteConfig: Lazy<FirebaseRemoteConfig> =
        lazy {

            FirebaseRemoteConfig.getInstance()
        }

    fun getRemoteConfig(): FirebaseRemoteConfig =
        remoteConfig
            .value

    /**
     * Returns whichever value is currently active in Remote Config; nothing here fetches or
     * activates new values.
     */
    fun getMainServer(): String =
        (getRemoteConfig()
            .getString("MAIN_SERVER"))

    fun getCdnServer(): String =
        (getRemoteConfig()
            .getString("CDN_SERVER"))
}
