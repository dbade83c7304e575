/*
 * Prepares process-wide state before any activity starts. It fills the shared holders used
 * elsewhere, creates two notification channels on Android 8 and later, and subscribes the device
 * to the users messaging topic. It then configures Remote Config with local defaults, a listener
 * for live updates and an immediate fetch.
 */
package com.main.rifaadmin

import app.common.RemoteConfigUrls
import app.common.SharedHolder
import app.container.AppContainer
import app.preferences.PreferencesRepository
import app.ui.RemoteConfigListener
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

class RifaAdminApplication : Application() {

    lateinit var remoteConfig : FirebaseRemoteConfig


    override fun onCreate() {
        super.onCreate()

        // Each holder is created only when it is still empty, so an existing instance is kept.
        if (SharedHolder.instance == null) {
            SharedHolder.instance = RemoteConfigUrls()
        }

        if (AppContainer.preferences == null) {
            AppContainer.preferences = PreferencesRepository(applicationContext)
        }


        val sdkVersion = Build.VERSION.SDK_INT

        // NotificationChannel exists only from API 26, so older devices skip channels entirely. A
        // channel's sound and importance cannot be changed once it exists on a device, so edits
        // here take effect only where the channel has not been created yet.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            val soundUri =
                Uri.parse("android.resource://" + this@RifaAdminApplication.packageName + "/raw/car_horn")
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            val channel = NotificationChannel("rifa_alerts", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            channel.description = getString(R.string.app_name)
            channel.setSound(soundUri, audioAttributes)
            channel.enableLights(true)
            channel.enableVibration(true)

            val manager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }

        if (sdkVersion >= Build.VERSION_CODES.O) {
            val defaultChannel = NotificationChannel("default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)

            val manager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(defaultChannel)
        }


        FirebaseMessaging.getInstance().subscribeToTopic("users")


        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings{
            // An interval of zero sends every fetch to the server instead of serving it from the
            // cached values.
            this.minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config)
        // The listener is registered before fetchAndActivate so it receives real-time updates; the
        // xml defaults apply until fetched values are activated.
        remoteConfig.addOnConfigUpdateListener(RemoteConfigListener(this))
        remoteConfig.fetchAndActivate()

        FirebaseApp.initializeApp(this)
    }
}
