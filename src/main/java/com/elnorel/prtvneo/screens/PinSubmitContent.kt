/*
 * Handles the submit button of the disable-profiles dialog. submitPin checks the entered PIN
 * against the session's parental PIN, then against Firestore profile hashes. On a match it turns
 * parental control off both in the account document and in the session. The checks run in a
 * coroutine on the held scope, and each failure ends by writing a localized message through
 * writeErr rather than throwing.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

// Button whose click validates the entered PIN and disables profiles
private class PinSubmitContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val session: SessionManager,
    private val enteredPin: s0.w0_2,
    private val err: s0.w0_2,
    private val profilesEnabled: s0.w0_2,
    private val showDisableProfilesDialog: s0.w0_2
) : Function2<s0.n_2, Int, Unit> {

    companion object {
        /**
         * Returns at once in every case: a short input sets an error, and otherwise the coroutine
         * is launched and the dialog stays open until that coroutine closes it or writes an error.
         */
        private fun submitPin(
            context: Context,
            scope: CoroutineScope,
            enteredPin: s0.w0_2,
            err: s0.w0_2,
            session: SessionManager,
            profilesEnabled: s0.w0_2,
            showDisableProfilesDialog: s0.w0_2
        ) {
            val entered = readEnteredPin(enteredPin)
            // The length check and every later comparison use the trimmed value, so spaces
            // do not count toward the four characters.
            if (entered.trim().length < 4) {
                writeErr(err, context.getString(R.string.settings_pin_err_min))
                return
            }
            scope.launch {
                try {
                    val accountId = session.getAccountId()
                    // A null or blank account id stops before any PIN comparison, because every
                    // Firestore path below is built under this id.
                    if (accountId.isNullOrBlank()) {
                        writeErr(err, context.getString(R.string.settings_pin_err_not_init))
                        return@launch
                    }
                    val appLevelPin = session.getParentalPin()
                    // The first attempt is a plain comparison with the session's parental PIN,
                    // skipped when that PIN is null or blank. Only the entered side is trimmed.
                    var match = !appLevelPin.isNullOrBlank() && readEnteredPin(enteredPin).trim() == appLevelPin
                    if (!match) {
                        session.ensureFirebaseAuth()
                        // From here on, only the sha256Hex result for the trimmed input is
                        // compared, and auth is ensured before the Firestore reads.
                        val enteredHash = sha256Hex(readEnteredPin(enteredPin).trim())
                        val activeProfileId = session.getActiveProfileId()
                        if (!activeProfileId.isNullOrBlank()) {
                            val adminDoc = Firebase.firestore
                                .collection("accounts").document(accountId)
                                .collection("profiles").document(activeProfileId)
                                .get().await()
                            // A missing pinHash becomes an empty string, which the isNotBlank
                            // check rejects, so a profile without a stored hash never matches.
                            val adminHash = adminDoc.getString("pinHash")?.trim().orEmpty()
                            if (adminHash.isNotBlank() && enteredHash == adminHash) {
                                match = true
                            }
                        }
                        if (!match) {
                            // As a fallback, any profile with type "adult" whose trimmed hash
                            // equals the entered one is enough. An empty result set leaves match
                            // false.
                            val adultsSnap = Firebase.firestore
                                .collection("accounts").document(accountId)
                                .collection("profiles")
                                .whereEqualTo("type", "adult")
                                .get().await()
                            val adultMatch = adultsSnap.documents.any { doc ->
                                val adultHash = doc.getString("pinHash")?.trim().orEmpty()
                                adultHash.isNotBlank() && enteredHash == adultHash
                            }
                            if (adultMatch) match = true
                        }
                    }
                    if (!match) {
                        writeErr(err, context.getString(R.string.settings_pin_err_wrong))
                        return@launch
                    }
                    // The merge writes only parentalControlEnabled and updatedAt and leaves the
                    // other fields of the account document in place.
                    session.ensureFirebaseAuth()
                    Firebase.firestore
                        .collection("accounts").document(accountId)
                        .set(
                            mapOf(
                                "parentalControlEnabled" to false,
                                "updatedAt" to FieldValue.serverTimestamp()
                            ),
                            SetOptions.merge()
                        ).await()
                    // Local state changes only after the awaited write succeeds. A failed write
                    // jumps to the catch and leaves the PIN, the flags and the dialog as they
                    // were. The entered PIN then becomes the stored parental PIN, so later
                    // attempts can match at the plain comparison.
                    session.setParentalPin(readEnteredPin(enteredPin).trim())
                    session.setParentalControlEnabled(false)
                    setProfilesEnabled(profilesEnabled, false)
                    setShowDisableProfilesDialog(showDisableProfilesDialog, false)
                    Toast.makeText(context, context.getString(R.string.settings_profiles_disabled_toast), Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // Any exception from the session calls or the Firestore tasks ends here, with
                    // one generic verification message.
                    Log.e("PROFILES_SETTINGS", "Disable profiles failed", e)
                    writeErr(err, context.getString(R.string.settings_profiles_verify_err))
                }
            }
        }
    }

    override fun invoke(rawComposer: s0.n_2, flags: Int) {
        if ((flags and 0b0011) == 0b0010 && (rawComposer as s0.q_2).E()) { (rawComposer as s0.q_2).R(); return }
        val composer = rawComposer as s0.q_2
        composer.W(-961480116)
        // The four state holders are not checked. The lambda reaches their current values through
        // the read and write helpers each time it is clicked.
        val changed = composer.h(context) or composer.h(scope) or composer.h(session)
        val ctx = context
        val scope = scope
        val enteredPin = enteredPin
        val err = err
        val session = session
        val profilesEnabled = profilesEnabled
        val showDisableProfilesDialog = showDisableProfilesDialog
        var existing = composer.N()
        if (changed || existing == s0.m_2.a) {
            val action = { submitPin(ctx, scope, enteredPin, err, session, profilesEnabled, showDisableProfilesDialog) }
            composer.g0(action)
            existing = action
        }
        val onClick = existing as () -> Unit
        composer.q(false)
        q0.x0_2.g(
            onClick, null, false, null, null, null, null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_13$app_vpnRelease`(), composer, 805306368
        )
    }
}
