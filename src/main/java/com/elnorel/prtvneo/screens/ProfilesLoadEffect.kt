/*
 * Loads the account's profiles from the Firestore path accounts/{accountId}/profiles into the
 * profiles state, then clears loading. Without an account id it navigates to "main" instead, and
 * on failure it sets a localized error.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.profiles.ProfilesSync
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

internal suspend fun loadProfiles(
    session: SessionManager,
    navController: m7.e0_2,
    context: Context,
    profiles: s0.w0_2,
    loading: s0.w0_2,
    error: s0.w0_2
) {
    try {
        val accountId = session.getAccountId()
        // Null or blank ids return early and leave profiles and loading untouched.
        if (accountId.isNullOrBlank()) {
            m7.q_2.m(navController, "main", m7.f_2.f(ScreenEventDispatcher(9)), 4)
            return
        }
        // Awaited before the Firestore read starts.
        session.ensureFirebaseAuth()
        val snapshot = FirebaseFirestore.getInstance()
            .collection("accounts")
            .document(accountId)
            .collection("profiles")
            .get()
            .await()
        // Documents with a missing or blank type are dropped. A name of "  " becomes "Profil", and
        // restrictions is null unless the field is a map.
        val list = snapshot.documents.mapNotNull { doc ->
            val type = doc.getString("type")?.trim().orEmpty()
            if (type.isBlank()) return@mapNotNull null
            ProfilesSync.ProfileDoc(
                doc.id,
                doc.getString("name")?.trim().orEmpty().ifBlank { "Profil" },
                type,
                doc.getString("avatar")?.trim(),
                doc.getString("pinHash")?.trim(),
                doc.get("restrictions") as? Map<*, *>
            )
        }
        setProfiles(profiles, list)
        setLoading(loading, false)
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled load is not reported as a profile error.
        if (e is CancellationException) throw e
        setError(error, context.getString(R.string.profiles_load_error))
        setLoading(loading, false)
    }
}

fun popUpToProfiles(builder: m7.i0_2) {
    builder.a("profiles", ScreenEventDispatcher(10))
}

fun markInclusive(options: m7.u0_2) {
    options.a = true
}
