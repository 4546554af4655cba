/*
 * Uploads a map of client statistics to a per-user Firestore document, merging it into whatever
 * the document already holds. Each call must pass two gates kept in this object's fields and
 * shared by all callers: a block set after a permission-denied write, and a 10-minute throttle. It
 * then makes sure a Firebase user exists, signing in anonymously if needed, and fills in
 * identifying fields before writing. Sign-in and write errors are logged rather than rethrown.
 */
package com.elnorel.prtvneo.repository

import android.os.Build
import android.util.Log
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

object TelemetryRepository {

    private const val TAG = "TELEMETRY"
    private const val THROTTLE_MS = 10 * 60 * 1000L
    private const val DISABLE_AFTER_DENIED_MS = 24L * 60 * 60 * 1000L

    private var lastAttemptMs = 0L
    /**
     * Zero until the first PERMISSION_DENIED, so the check at the start of the upload passes.
     */
    private var disabledUntilMs = 0L

    suspend fun uploadClientStats(stats: Map<String, Any?>) {
        val now = System.currentTimeMillis()
        if (now < disabledUntilMs) {
            Log.w(TAG, "upload disabled until $disabledUntilMs")
            return
        }
        if (now - lastAttemptMs < THROTTLE_MS) {
            Log.d(TAG, "throttled: last=${now - lastAttemptMs}ms ago")
            return
        }
        // Stamped before sign-in and the write, so a failed attempt still blocks the next try for
        // the full 10 minutes.
        lastAttemptMs = now

        val auth = Firebase.auth
        if (auth.currentUser == null) {
            try {
                auth.signInAnonymously().await()
            } catch (e: Exception) {
                Log.e(TAG, "Anon sign-in failed", e); return
            }
        }

        val user = auth.currentUser ?: return
        val uid = user.uid ?: return
        // Any uid or updatedAt in stats is overwritten, while the app and device defaults only
        // fill keys the caller left out.
        val payload = stats.toMutableMap().apply {
            this["uid"] = uid
            this["updatedAt"] = Timestamp.now()
            putIfAbsent("app_name", "PRTV Neo")
            putIfAbsent("app_version", "6.2.0")
            putIfAbsent("device_model", Build.MODEL ?: "unknown")
            putIfAbsent("device_androidVersion", Build.VERSION.RELEASE ?: "unknown")
        }

        Log.d(TAG, "Preparing to upload stats for uid=$uid with keys=${payload.keys}")

        val db = Firebase.firestore
        try {
            withContext(Dispatchers.IO) {
                db.collection("clientStats")
                    .document(uid)
                    .set(payload, SetOptions.merge())
                    .await()
            }
            Log.d(TAG, "clientStats/$uid updated")
        } catch (e: FirebaseFirestoreException) {
            Log.e(TAG, "Failed to update clientStats (code=${e.code})", e)
            // Only this code disables uploads; for example, a denial at time t blocks calls until
            // t + 86,400,000 ms. Other failures just wait out the throttle.
            if (e.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) {
                disabledUntilMs = System.currentTimeMillis() + DISABLE_AFTER_DENIED_MS
                Log.w(TAG, "Disabling telemetry for 24h due to PERMISSION_DENIED")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to update clientStats (generic)", e)
        }
    }
}
