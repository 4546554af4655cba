/*
 * Supplies the click handler for a button that logs out and restarts the app through
 * performLogoutAndRestart, passing it the context, both dialog flags, the session and the shared
 * preferences. invoke reads a lambda stored earlier through the composer and keeps it. A new
 * lambda with the current values is stored only when that read gives s0.m_2.a or the h checks
 * report a change.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.SharedPreferences
import com.elnorel.prtvneo.models.SessionManager

// Button that logs out and restarts the app
private class LogoutContent(
    private val context: Context,
    private val session: SessionManager,
    private val sharedPrefs: SharedPreferences,
    private val showLogoutDialog: s0.w0_2<Boolean>,
    private val showResetConfirmation: s0.w0_2<Boolean>
) : Function2<s0.n_2, Int, Unit> {

    companion object {
        private fun logoutAndRestart(
            context: Context,
            showLogoutDialog: s0.w0_2<Boolean>,
            showResetConfirmation: s0.w0_2<Boolean>,
            session: SessionManager,
            sharedPrefs: SharedPreferences
        ) {
            performLogoutAndRestart(context, showLogoutDialog, showResetConfirmation, session, sharedPrefs)
        }
    }

    override fun invoke(rawComposer: s0.n_2, flags: Int) {
        // When the low two bits of flags equal 0b10 and E() returns true, R() is called and
        // nothing else in this method runs.
        if ((flags and 0b0011) == 0b0010 && (rawComposer as s0.q_2).E()) { (rawComposer as s0.q_2).R(); return }
        val composer = rawComposer as s0.q_2
        composer.W(-960897829)
        // Only these three values are checked. The two dialog state holders are captured but never
        // checked, so swapping in a new holder alone does not rebuild the lambda.
        val changed = composer.h(context) or composer.h(session) or composer.h(sharedPrefs)
        val ctx = context
        val showLogoutDialog = showLogoutDialog
        val showResetConfirmation = showResetConfirmation
        val session = session
        val sharedPrefs = sharedPrefs
        var existing = composer.N()
        if (changed || existing == s0.m_2.a) {
            val action = { logoutAndRestart(ctx, showLogoutDialog, showResetConfirmation, session, sharedPrefs) }
            composer.g0(action)
            existing = action
        }
        val onClick = existing as () -> Unit
        composer.q(false)
        q0.x0_2.g(
            onClick, null, false, null, null, null, null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_21$app_vpnRelease`(), composer, 805306368
        )
    }
}
