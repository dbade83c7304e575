// Stand-in for com.google.firebase.Firebase (firebase-common). The real Firebase clients are not
// served here (and would call Google's hosts); this is only the receiver of the extension
// properties the app uses: Firebase.remoteConfig and Firebase.crashlytics.
package com.google.firebase

object Firebase
