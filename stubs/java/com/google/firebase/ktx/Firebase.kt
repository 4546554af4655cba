// Stand-in for Firebase KTX (not served here): the receiver of Firebase.firestore, .auth, .analytics, .crashlytics.
package com.google.firebase.ktx

object Firebase
