/*
 * Handles real-time remote config events. On each update it activates the fetched values on the
 * application's remoteConfig and prints a message. On error it records the exception in
 * Crashlytics rather than rethrowing it.
 */
package app.ui

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.main.rifaadmin.RifaAdminApplication

class RemoteConfigListener(private val app: RifaAdminApplication) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        app.remoteConfig.activate()
        println("Flatbed received new config")
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        Firebase.crashlytics.recordException(error)
    }
}
