/*
 * Ensures a Firestore account document, a profile and a record for the calling device exist, and
 * returns the profile id that device should use. There are three paths. An existing account with a
 * known device gets its lastSeenAt and appVersionCode refreshed and keeps its stored id. An
 * existing account with a new device registers the device against the first profile found. A new
 * account gets the account document, a default "Principal" adult profile and the device record.
 * Every step awaits its task, so a Firestore failure surfaces as an exception from this suspend
 * call.
 */
package com.elnorel.prtvneo.profiles

import android.os.Build
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

/**
 * Se encarga de asegurar la existencia del esquema `/accounts/{accountId}` con un perfil inicial.
 */
object ProfilesBootstrapper {
    /**
     * Asegura la existencia del documento de cuenta y del perfil inicial.
     * Devuelve el `currentProfileId` activo del dispositivo actual.
     */
    suspend fun ensureAccountDefaultProfile(
        accountId: String,
        deviceId: String,
        appVersionCode: Int
    ): String {
        val firestore = FirebaseFirestore.getInstance()
        val accountRef = firestore.collection("accounts").document(accountId)
        val accountSnapshot = accountRef.get().await()

        // The account is read before anything is written, so an existing account is never reset to
        // the default fields written below.
        if (accountSnapshot.exists()) {
            val deviceRef = accountRef.collection("devices").document(deviceId)
            val deviceSnapshot = deviceRef.get().await()

            if (deviceSnapshot.exists()) {
                deviceRef.update(
                    mapOf(
                        "lastSeenAt" to FieldValue.serverTimestamp(),
                        "appVersionCode" to appVersionCode
                    )
                ).await()
                // Yields an empty string when the device document has no currentProfileId.
                return deviceSnapshot.getString("currentProfileId") ?: ""
            }

            // With limit(1) and no ordering, whichever profile Firestore returns first is chosen;
            // an account with no profiles stores "" as currentProfileId.
            val firstProfile = accountRef.collection("profiles").limit(1).get().await().documents.firstOrNull()
            val currentProfileId = firstProfile?.id ?: ""

            deviceRef.set(
                mapOf(
                    "currentProfileId" to currentProfileId,
                    "platform" to "android",
                    "model" to (Build.MODEL ?: "unknown"),
                    "appVersionCode" to appVersionCode,
                    "lastSeenAt" to FieldValue.serverTimestamp()
                )
            ).await()

            return currentProfileId
        }

        accountRef.set(
            mapOf(
                "createdAt" to FieldValue.serverTimestamp(),
                "updatedAt" to FieldValue.serverTimestamp(),
                "parentalControlEnabled" to false,
                "profilesVersion" to 1
            )
        ).await()

        // document() with no path creates a random id on the client, known before the write, so
        // the device record below can point at it.
        val profileRef = accountRef.collection("profiles").document()
        val profileId = profileRef.id
        profileRef.set(
            mapOf(
                "name" to "Principal",
                "type" to "adult",
                "pinHash" to null,
                "avatar" to "adult_1",
                "createdAt" to FieldValue.serverTimestamp(),
                "updatedAt" to FieldValue.serverTimestamp()
            )
        ).await()

        accountRef.collection("devices")
            .document(deviceId)
            .set(
                mapOf(
                    "currentProfileId" to profileId,
                    "platform" to "android",
                    "model" to (Build.MODEL ?: "unknown"),
                    "appVersionCode" to appVersionCode,
                    "lastSeenAt" to FieldValue.serverTimestamp()
                )
            ).await()

        // On this path the result is always the profile just created.
        return profileId
    }
}
