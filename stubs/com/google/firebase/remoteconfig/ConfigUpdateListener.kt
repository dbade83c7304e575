// Stand-in for com.google.firebase.remoteconfig.ConfigUpdateListener (firebase-config). The real
// library is not served here. Told when a fetch brings changed values, or when a fetch fails.
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}
