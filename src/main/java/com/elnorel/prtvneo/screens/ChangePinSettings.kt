/*
 * Changes the parental PIN held by the session and, where there is an account and an active
 * profile, by the Firestore profile document. When a PIN already exists locally or profiles are
 * enabled, the entered current PIN must match first. It is checked against the session's plain
 * parentalPin, then against the SHA-256 pinHash on the active profile. On success the new PIN is
 * stored locally, its hash is merged into the profile, and profilesEnabled, the dialog flag and a
 * toast report the result. Every early return and caught exception reports through errorMessage
 * instead.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import kotlinx.coroutines.tasks.await
import java.security.MessageDigest

// Lowercase hex SHA-256, the form of the profiles' stored pinHash.
private fun sha256Hex(input: String): String =
    MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

suspend fun changePin(
    sessionLocal: SessionManager,
    context: Context,
    profilesEnabled: MutableState<Boolean>,
    currentPin: MutableState<String>,
    errorMessage: MutableState<String?>,
    newPin: MutableState<String>,
    showPinDialog: MutableState<Boolean>
) {
    try {
        val s = sessionLocal.accountId
        val parentalPin = sessionLocal.parentalPin
        // Verification is skipped only when there is no local PIN and profiles are off, for
        // example on first setup.
        val needsCurrent = parentalPin != null || profilesEnabled.value
        if (needsCurrent) {
            if (currentPin.value.isBlank()) {
                errorMessage.value = context.getString(R.string.settings_pin_err_enter_current)
                return
            }
            var verified = false
            // The input is trimmed but the stored parentalPin is not, so " 1234 " matches a stored
            // "1234" but not a stored " 1234".
            if (parentalPin != null && currentPin.value.trim() == parentalPin) {
                verified = true
            }
            // Fall back to the PIN hash stored on the active profile
            if (!verified && s != null && s.isNotBlank()) {
                // Called before each Firestore access in this function, here for the read and
                // again for the write.
                sessionLocal.ensureFirebaseAuth()
                val hash = sha256Hex(currentPin.value.trim())
                val profileId = sessionLocal.activeProfileId
                if (profileId != null && profileId.isNotBlank()) {
                    val profile = Firebase.firestore.collection("accounts").document(s)
                        .collection("profiles").document(profileId).get().await()
                    // A missing field becomes "", and a blank stored hash never verifies, so a
                    // profile without a PIN can't be unlocked this way.
                    val storedHash = profile.getString("pinHash")?.trim() ?: ""
                    if (storedHash.isNotBlank() && hash == storedHash) {
                        verified = true
                    }
                }
            }
            if (!verified) {
                errorMessage.value = context.getString(R.string.settings_pin_err_wrong_current)
                return
            }
        }
        // The session is updated before the remote write. If that write throws, the session
        // already holds the new PIN while errorMessage shows the save error.
        sessionLocal.parentalPin = newPin.value.trim()
        if (s != null && s.isNotBlank()) {
            sessionLocal.ensureFirebaseAuth()
            val hash = sha256Hex(newPin.value.trim())
            val profileId = sessionLocal.activeProfileId
            if (profileId != null && profileId.isNotBlank()) {
                val ref = Firebase.firestore.collection("accounts").document(s)
                    .collection("profiles").document(profileId)
                // Merging keeps the profile's other fields. updatedAt is filled in by the server
                // rather than the device clock.
                val data = mapOf("pinHash" to hash, "updatedAt" to FieldValue.serverTimestamp())
                ref.set(data, SetOptions.merge()).await()
            }
        }
        // This re-reads the flag from the session rather than forcing it true, so the UI follows
        // whatever parentalControlEnabled now reports.
        profilesEnabled.value = sessionLocal.parentalControlEnabled
        showPinDialog.value = false
        Toast.makeText(context, context.getString(R.string.settings_pin_saved_toast), 0).show()
    } catch (e: Exception) {
        Log.e("PROFILES_SETTINGS", "Change PIN failed", e)
        errorMessage.value = context.getString(R.string.settings_pin_save_err)
    }
}
