/*
 * Supplies the dismiss part of the logout dialog. A handler built from the dialog state is kept in
 * the slot and handed to q0.x0_2.g together with a shared text lambda. dismissLogoutDialog writes
 * false into that state through SettingsScreen$lambda$7.
 */
package com.elnorel.prtvneo.screens

import s0.m_2
import s0.n_2
import s0.q_2
import s0.w0_2

internal class SettingsScreenLogoutDialog(
    private val showLogoutDialog: w0_2
) : (n_2, Int) -> Unit {
    override fun invoke(composer: n_2, flags: Int) {
        if ((flags and 3) == 2) {
            val q = composer as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        val flags2 = composer as q_2
        flags2.W(-962125914)
        val dialogState = showLogoutDialog
        var o = flags2.N()
        // The dispatcher is created only when the slot holds m_2.a and has no change key, so a
        // different showLogoutDialog instance would not replace the stored handler.
        if (o == m_2.a) {
            o = ScreenNoArgDispatcher(10, dialogState)
            flags2.g0(o)
        }
        val onDismiss = o as () -> Unit
        flags2.q(false)
        q0.x0_2.g(
            onDismiss,
            null,
            false,
            null,
            null,
            null,
            null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_2$app_vpnRelease`(),
            flags2,
            805306374
        )
    }

    companion object {
        @JvmStatic
        fun dismissLogoutDialog(showLogoutDialog: w0_2) {
            `SettingsScreen$lambda$7`(showLogoutDialog, false)
        }
    }
}
