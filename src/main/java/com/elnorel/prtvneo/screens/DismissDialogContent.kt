/*
 * Supplies the click handler and content for a button that hides the disable-profiles dialog by
 * passing false to setShowDisableProfilesDialog for the held state holder. invoke builds that
 * click lambda once, stores it through the composer and passes it, with a shared content lambda,
 * to q0.x0_2.g.
 */
package com.elnorel.prtvneo.screens

// Button that dismisses the disable-profiles dialog
private class DismissDialogContent(
    private val showDisableProfilesDialog: s0.w0_2
) : Function2<s0.n_2, Int, Unit> {

    companion object {
        private fun dismissDialog(showDisableProfilesDialog: s0.w0_2) {
            setShowDisableProfilesDialog(showDisableProfilesDialog, false)
        }
    }

    override fun invoke(rawComposer: s0.n_2, flags: Int) {
        if ((flags and 0b0011) == 0b0010 && (rawComposer as s0.q_2).E()) { (rawComposer as s0.q_2).R(); return }
        val composer = rawComposer as s0.q_2
        composer.W(-961310673)
        val dialog = showDisableProfilesDialog
        var existing = composer.N()
        // A new lambda is made only when the read value equals s0.m_2.a. Nothing else is compared,
        // so the first stored lambda is reused on every later invocation.
        if (existing == s0.m_2.a) {
            val action = { dismissDialog(dialog) }
            composer.g0(action)
            existing = action
        }
        val onClick = existing as () -> Unit
        composer.q(false)
        q0.x0_2.g(
            onClick, null, false, null, null, null, null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_14$app_vpnRelease`(), composer, 805306374
        )
    }
}
