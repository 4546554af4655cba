/*
 * Draws a dialog showing lambda-11 whose dismiss callback is a cached ScreenNoArgDispatcher with
 * tag 2 over showComingSoonDialog, and offers a static helper that writes false through
 * setShowComingSoonDialogAlt.
 */
package com.elnorel.prtvneo.screens

internal class ComingSoonDialogLambdaB(
    private val showComingSoonDialog: s0.w0_2,
) : (s0.n_2, Int) -> Unit {
    override fun invoke(composer: s0.n_2, changed: Int) {
        // Nothing to redraw when the composer may skip this group
        if (((changed and 3) == 2) && ((composer as s0.q_2).E())) {
            composer.R()
            return
        }
        val composerImpl = composer as s0.q_2
        composerImpl.W(-1365935775)
        val state = this.showComingSoonDialog
        var remembered = composerImpl.N()
        if (remembered === s0.m_2.a) {
            remembered = ScreenNoArgDispatcher(2, state)
            composerImpl.g0(remembered)
        }
        val onDismiss = remembered as () -> Unit
        composerImpl.q(false)
        q0.x0_2.g(
            onDismiss,
            null,
            false,
            null,
            null,
            null,
            null,
            `ComposableSingletons$MainScreenKt`.`lambda-11`,
            composerImpl,
            805306374
        )
    }

    companion object {
        // Hides the "coming soon" dialog
        @JvmStatic
        fun dismissComingSoonDialog(state: s0.w0_2) {
            setShowComingSoonDialogAlt(state, false)
        }
    }
}
