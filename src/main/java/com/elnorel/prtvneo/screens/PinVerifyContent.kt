/*
 * Renders a control whose onClick checks the entered PIN against the session's parental PIN. The
 * click lambda is built by invoke and passed with lambda 17 content to q0.x0_2.g. On a match,
 * verifyParentalPin sets pinVerifiedForSettings true; otherwise it sets pinError true.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SessionManager
import s0.n_2
import s0.q_2
import s0.w0_2

internal class PinVerifyContent(
    private val session: SessionManager,
    private val enteredPin: w0_2,
    private val pinVerifiedForSettings: w0_2,
    private val pinError: w0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        val composer2 = composer
        if ((changed and 3) == 2) {
            val q = composer2 as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        val composerImpl = composer2 as q_2
        composerImpl.W(-961253197)
        // The lambda captures session, so a true result from h(session) forces a rebuild even when
        // N() already holds a lambda.
        val sessionChanged = composerImpl.h(session)
        var onClick = composerImpl.N()
        if (sessionChanged || onClick == s0.m_2.a) {
            onClick = { verifyParentalPin(session, enteredPin, pinVerifiedForSettings, pinError) }
            composerImpl.g0(onClick)
        }
        composerImpl.q(false)
        q0.x0_2.g(
            onClick as () -> Unit, null, false, null, null, null, null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_17$app_vpnRelease`(),
            composerImpl, 805306368)
    }

    public companion object {
        public fun verifyParentalPin(session: SessionManager, enteredPin: w0_2, pinVerifiedForSettings: w0_2, pinError: w0_2) {
            // Plain string equality: entered "1234" against a stored "1234" verifies, while "1235"
            // sets pinError. pinError is not cleared here on success.
            if (`SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$31`(enteredPin) == session.getParentalPin()) {
                SettingsScreenKt.`SettingsScreen$lambda$50`(pinVerifiedForSettings, true)
            } else {
                `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$35`(pinError, true)
            }
        }
    }
}
