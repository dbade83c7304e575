// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics and its Firebase.crashlytics
// extension (firebase-crashlytics). The real client is not served here and sends reports to
// Google's hosts; this one writes each recorded non-fatal exception to the Android log.
package com.google.firebase.crashlytics

import android.util.Log
import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {

    /** Records a non-fatal exception: its stack trace goes to logcat under the tag "Crashlytics". */
    fun recordException(throwable: Throwable) {
        Log.e("Crashlytics", "Non-fatal exception recorded", throwable)
    }

    companion object {
        private val single by lazy { FirebaseCrashlytics() }

        /**
         * Needs no initializeApp, unlike the real getInstance, which throws when the default
         * FirebaseApp is not initialized.
         */
        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = single
    }
}

/** Java callers reach this as FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE). */
val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
