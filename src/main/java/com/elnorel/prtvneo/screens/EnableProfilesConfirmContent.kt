/*
 * Builds the confirm button of the enable-profiles dialog and runs the enable flow when it is
 * clicked. The invoke path reuses a click handler kept by the composer, rebuilding it only when
 * context, scope or session change, and passes it to q0.x0_2.g together with a fixed label lambda.
 * On click, the PIN in pin1 is checked locally against pin2. A coroutine then writes the account
 * flag, the PIN hash and, if needed, a default child profile to Firestore, before saving the PIN
 * in the session and closing the dialog. The pin1, pin2 and err holders are shared with
 * EnableProfilesPinContent, which fills them.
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

internal class EnableProfilesConfirmContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val session: SessionManager,
    private val pin1: s0.w0_2,
    private val err: s0.w0_2,
    private val pin2: s0.w0_2,
    private val showEnableProfilesDialog: s0.w0_2,
    private val profilesEnabled: s0.w0_2,
) : Function2<Any?, Any?, Any?> {

    /**
     * Untyped entry point of the Function2 contract: it casts both arguments, so a composer that
     * is not an s0.n_2 or a changed value that is not a Number throws ClassCastException.
     */
    override fun invoke(composer: Any?, changed: Any?): Any {
        invoke(composer as s0.n_2, (changed as Number).toInt())
        return Unit
    }

    fun invoke(composer: s0.n_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2) {
            val composerImpl = composer as s0.q_2
            if (composerImpl.E()) {
                composerImpl.R()
                return
            }
        }
        val composerImpl = composer as s0.q_2
        composerImpl.W(-961711647)
        val inputsChanged = composerImpl.h(context) or composerImpl.h(scope) or composerImpl.h(session)
        var remembered = composerImpl.N()
        // Remembered click handler, rebuilt when context, scope or session change
        if (inputsChanged || remembered == s0.m_2.a) {
            val clickHandler: () -> Unit = {
                onEnableProfilesClick(
                    context, scope, pin1, err, pin2, session, showEnableProfilesDialog, profilesEnabled
                )
            }
            composerImpl.g0(clickHandler)
            remembered = clickHandler
        }
        val onClick = remembered as () -> Unit
        composerImpl.q(false)
        q0.x0_2.g(
            onClick, null, false, null, null, null, null,
            ComposableSingletonsSettingsScreenKt.getLambda_8(), composerImpl, 0x30000000
        )
    }

    private fun onEnableProfilesClick(
        context: Context,
        scope: CoroutineScope,
        pin1: s0.w0_2,
        err: s0.w0_2,
        pin2: s0.w0_2,
        session: SessionManager,
        showEnableProfilesDialog: s0.w0_2,
        profilesEnabled: s0.w0_2,
    ) {
        val p1 = readPin1(pin1)
        // Example: a PIN of "12" has length 2, so it fails here and sets the min-length message;
        // "1234" passes on to the match check.
        if (p1.length < 4) {
            setErr(err, context.getString(R.string.settings_pin_err_min))
            return
        }
        // With pin1 "1234" and pin2 "1235" the strings differ, so the mismatch message is set and
        // no coroutine is launched, so a rejected PIN never reaches Firestore.
        if (p1 != readPin2(pin2)) {
            setErr(err, context.getString(R.string.settings_pin_err_mismatch))
            return
        }

        scope.launch {
            try {
                val accountId = session.getAccountId()
                val profileId = session.getActiveProfileId()
                // Without both ids there is no document path to write to, so the dialog closes
                // with a long toast and no remote or session state changes.
                if (accountId.isNullOrBlank() || profileId.isNullOrBlank()) {
                    Toast.makeText(
                        context,
                        context.getString(R.string.settings_pin_err_not_init_profiles),
                        Toast.LENGTH_LONG,
                    ).show()
                    setShowEnableProfilesDialog(showEnableProfilesDialog, false)
                    return@launch
                }

                // Runs before any Firestore access, so if it throws, the catch below handles it
                // and nothing has been written.
                session.ensureFirebaseAuth()

                // Merge keeps the account document's other fields, and the await makes the later
                // steps run only after this write succeeds.
                Firebase.firestore.collection("accounts").document(accountId)
                    .set(
                        mapOf(
                            "parentalControlEnabled" to true,
                            "updatedAt" to FieldValue.serverTimestamp(),
                        ),
                        SetOptions.merge(),
                    ).await()

                // pin1 is read again at run time instead of reusing p1, and only the SHA-256 hex
                // of the trimmed text is stored remotely, under the active profile.
                val pinHash = sha256Hex(readPin1(pin1).trim())
                Firebase.firestore.collection("accounts").document(accountId)
                    .collection("profiles").document(profileId)
                    .set(
                        mapOf(
                            "pinHash" to pinHash,
                            "updatedAt" to FieldValue.serverTimestamp(),
                        ),
                        SetOptions.merge(),
                    ).await()

                // limit(1) is enough because only the existence of a profile with type child
                // matters; hasChild is true when at least one document comes back.
                val hasChild = Firebase.firestore.collection("accounts").document(accountId)
                    .collection("profiles")
                    .whereEqualTo("type", "child")
                    .limit(1)
                    .get()
                    .await()
                    .isEmpty
                    .not()

                // The fixed child profile is added only when none exists, so enabling twice does
                // not create a second one; add lets Firestore choose the document id.
                if (!hasChild) {
                    Firebase.firestore.collection("accounts").document(accountId)
                        .collection("profiles")
                        .add(
                            mapOf(
                                "name" to "Copii",
                                "type" to "child",
                                "avatar" to "kid_1",
                                "restrictions" to mapOf(
                                    "adultBlocked" to true,
                                    "kidsOnly" to true,
                                    "maxAge" to 12,
                                ),
                                "createdAt" to FieldValue.serverTimestamp(),
                                "updatedAt" to FieldValue.serverTimestamp(),
                            ),
                        ).await()
                }

                // Session and UI state change only after every remote write has completed, so on
                // failure the dialog stays open.
                session.setParentalPin(readPin1(pin1))
                session.setParentalControlEnabled(true)
                setProfilesEnabled(profilesEnabled, true)
                setShowEnableProfilesDialog(showEnableProfilesDialog, false)
                Toast.makeText(
                    context,
                    context.getString(R.string.settings_profiles_enabled_toast),
                    Toast.LENGTH_SHORT,
                ).show()
            } catch (e: Exception) {
                // Any exception above ends here with a log entry and a short toast. Remote writes
                // that finished before the failure are kept, while session, dialog and err state
                // are left unchanged.
                Log.e("PROFILES_SETTINGS", "Enable profiles failed", e)
                Toast.makeText(
                    context,
                    context.getString(R.string.settings_profiles_enable_err),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
