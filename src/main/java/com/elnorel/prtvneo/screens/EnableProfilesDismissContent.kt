/*
 * Builds the dismiss button of the enable-profiles dialog, whose click only sets the
 * dialog-visibility state to false.
 */
package com.elnorel.prtvneo.screens

internal class EnableProfilesDismissContent(
    private val showEnableProfilesDialog: s0.w0_2,
) : Function2<Any?, Any?, Any?> {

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
        composerImpl.W(-961557394)
        var remembered = composerImpl.N()
        // No inputs are checked, so the handler is created once and reused across later runs,
        // keeping the showEnableProfilesDialog holder it captured.
        if (remembered == s0.m_2.a) {
            remembered = { dismissEnableProfilesDialog(showEnableProfilesDialog) }
            composerImpl.g0(remembered)
        }
        val onClick = remembered as () -> Unit
        composerImpl.q(false)
        q0.x0_2.g(
            onClick, null, false, null, null, null, null,
            ComposableSingletonsSettingsScreenKt.getLambda_9(), composerImpl, 0x30000006
        )
    }

    companion object {
        /**
         * Closes the dialog without clearing pin1, pin2 or err, so entered values and any error
         * message stay in their holders.
         */
        private fun dismissEnableProfilesDialog(showEnableProfilesDialog: s0.w0_2) {
            setShowEnableProfilesDialog(showEnableProfilesDialog, false)
        }
    }
}
