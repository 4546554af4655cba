/*
 * Emits the settings logout entry. Each call either skips, or gets a click handler and passes it,
 * with a settings-screen content lambda, to q0.x0_2.g. The handler is a SettingsPrefsLambda that
 * holds the context, both dialog flags, the session and the preferences, and is kept between calls
 * through N() and g0(). The companion's logoutAndRestart forwards the same five values to
 * performLogoutAndRestart.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import android.content.SharedPreferences

import com.elnorel.prtvneo.models.SessionManager

import je.a0_2

import s0.q_2
import s0.w0_2

import we.e_2

// Lambda: Logout button whose click logs out and restarts the app.
internal class LogoutSectionLambda(
    private val context: Context,
    private val session: SessionManager,
    private val sharedPrefs: SharedPreferences,
    private val showLogoutDialog: w0_2<Boolean>,
    private val showResetConfirmation: w0_2<Boolean>
) : e_2<s0.n_2, Int, a0_2> {
    override fun invoke(composer: s0.n_2, changed: Int): a0_2 {
        // Skips all work when the two low bits of changed equal 2 and E() returns true: R() is
        // called and nothing is emitted.
        if ((changed and 3) == 2 && (composer as q_2).E()) {
            composer.R()
            return a0_2.a
        }
        val composerImpl = composer as q_2
        composerImpl.W(-962135621)
        // True when any of the three h() checks on context, session or sharedPrefs returns true;
        // every check runs, because or does not short-circuit.
        val endMargin = false or
                composerImpl.h(context) or
                composerImpl.h(session) or
                composerImpl.h(sharedPrefs)
        val sharePrefs = context
        val initialVelocity = showLogoutDialog
        val endMargin2 = showResetConfirmation
        val rememberCompositionContext = session
        val startStopFlag = sharedPrefs
        var startRestartGroup = composerImpl.N()
        val endMargin3 = endMargin
        // A new handler is built only when an input check returned true or N() gives the s0.m_2.a
        // marker; otherwise the object from N() is reused, so later calls keep the same click
        // handler.
        if (endMargin3 || startRestartGroup === s0.m_2.a) {
            val lambda = SettingsPrefsLambda(
                sharePrefs,
                initialVelocity,
                endMargin2,
                rememberCompositionContext,
                startStopFlag,
                0
            )
            composerImpl.g0(lambda)
            startRestartGroup = lambda
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = startRestartGroup as we.a_2<a0_2>
        // Closes the W(-962135621) group on the only path through this method; keep the pair
        // together when moving the handler-caching code.
        composerImpl.q(false)
        q0.x0_2.g(
            onClick,
            null,
            false,
            null,
            null,
            null,
            null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_1$app_vpnRelease`(),
            composerImpl,
            805306368)
        return a0_2.a
    }

    companion object {
        @JvmStatic
        fun logoutAndRestart(
            context: Context,
            showLogoutDialog: w0_2<Boolean>,
            showResetConfirmation: w0_2<Boolean>,
            manager: SessionManager,
            preferences: SharedPreferences
        ): a0_2 {
            performLogoutAndRestart(
                context,
                showLogoutDialog,
                showResetConfirmation,
                manager,
                preferences
            )
            return a0_2.a
        }
    }
}
