// Stand-in for com.google.firebase.FirebaseApp (firebase-common). The real library is not served
// here. It keeps the application Context handed to initializeApp, and runs the work other
// stand-ins left waiting for a Context (Remote Config reading its defaults XML).
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var app: FirebaseApp? = null
        private val waiting = mutableListOf<(Context) -> Unit>()

        /** Remembers the application Context; a second call returns the app made by the first. */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? {
            // Never returns null and needs no FirebaseOptions, unlike the real initializeApp,
            // which gives null when the app has no Firebase options resource.
            val ready: List<(Context) -> Unit>
            val made: FirebaseApp
            synchronized(this) {
                app?.let { return it }
                made = FirebaseApp(context.applicationContext ?: context)
                app = made
                ready = waiting.toList()
                waiting.clear()
            }
            ready.forEach { it(made.applicationContext) }
            return made
        }

        /** Runs [action] now if initializeApp has run, else as soon as it does. */
        internal fun whenInitialized(action: (Context) -> Unit) {
            val context = synchronized(this) {
                app?.applicationContext ?: run { waiting.add(action); null }
            } ?: return
            action(context)
        }
    }
}
