/*
 * Reads an account's profiles from Firestore under accounts/{accountId}: the profile id a device
 * has selected, one profile, or all profiles. Each call moves to the IO dispatcher and suspends on
 * the Firestore task with await. The two single reads log failures and return null. The list read
 * lets exceptions reach the caller. No state is kept between calls.
 */
package com.elnorel.prtvneo.profiles

import android.content.Context
import android.util.Log
import com.elnorel.prtvneo.models.SessionManager
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

object ProfilesSync {

    data class ProfileDoc(
        val id: String,
        val name: String,
        val type: String,        // "adult" | "child"
        val avatar: String?,
        val pinHash: String?,
        val restrictions: Map<String, Any>?
    ) {
        /**
         * Both checks ignore case, so "Child" counts as a child. A type that is neither value, or
         * an empty type, makes both false.
         */
        val isChild: Boolean get() = type.equals("child", ignoreCase = true)
        val isAdult: Boolean get() = type.equals("adult", ignoreCase = true)
    }

    suspend fun fetchCurrentProfileId(accountId: String, deviceId: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val snap = FirebaseFirestore.getInstance()
                    .collection("accounts").document(accountId)
                    .collection("devices").document(deviceId)
                    .get()
                    .await()
                // The value is trimmed before the blank check. A missing field, or one holding
                // only spaces, therefore yields null rather than an empty id.
                val id = snap.getString("currentProfileId")?.trim().orEmpty()
                if (id.isBlank()) null else id
            } catch (e: Exception) {
                Log.e("ProfilesSync", "fetchCurrentProfileId failed: ${e.localizedMessage}", e)
                null
            }
        }
    }

    suspend fun fetchProfile(accountId: String, profileId: String): ProfileDoc? {
        return withContext(Dispatchers.IO) {
            try {
                val snap = FirebaseFirestore.getInstance()
                    .collection("accounts").document(accountId)
                    .collection("profiles").document(profileId)
                    .get()
                    .await()

                // A missing document returns null without logging. return@withContext leaves only
                // the lambda, so the outer function returns that null.
                if (!snap.exists()) return@withContext null

                // Unlike fetchProfiles, a blank type or name is kept here as an empty string. A
                // restrictions field that is not a map becomes null.
                ProfileDoc(
                    id = snap.id,
                    name = snap.getString("name")?.trim().orEmpty(),
                    type = snap.getString("type")?.trim().orEmpty(),
                    avatar = snap.getString("avatar")?.trim(),
                    pinHash = snap.getString("pinHash")?.trim(),
                    restrictions = (snap.get("restrictions") as? Map<String, Any>)
                )
            } catch (e: Exception) {
                Log.e("ProfilesSync", "fetchProfile failed: ${e.localizedMessage}", e)
                null
            }
        }
    }

    /** Profiles of the saved account; documents without a type are skipped. Errors reach the caller. */
    suspend fun fetchProfiles(context: Context): List<ProfileDoc> {
        // With no saved account id, the result is an empty list and Firestore is never queried.
        val accountId = SessionManager(context).accountId ?: return emptyList()
        return withContext(Dispatchers.IO) {
            FirebaseFirestore.getInstance()
                .collection("accounts").document(accountId)
                .collection("profiles")
                .get()
                .await()
                .documents.mapNotNull { snap ->
                    val type = snap.getString("type")?.trim().orEmpty()
                    // A profile whose type is missing or blank after trimming is left out of the
                    // list entirely.
                    if (type.isBlank()) return@mapNotNull null
                    // A blank name falls back to "Profil".
                    ProfileDoc(
                        id = snap.id,
                        name = snap.getString("name")?.trim().orEmpty().ifBlank { "Profil" },
                        type = type,
                        avatar = snap.getString("avatar")?.trim(),
                        pinHash = snap.getString("pinHash")?.trim(),
                        restrictions = (snap.get("restrictions") as? Map<String, Any>)
                    )
                }
        }
    }
}
