// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config).
// The real library is not served here. The failure a ConfigUpdateListener is told about.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : Exception(message, cause)
