/*
 * Draws a dialog whose dismiss callback is a cached ScreenNoArgDispatcher built with tag 1 over
 * showComingSoonDialog, and offers a static helper that writes false through
 * setShowComingSoonDialog.
 */
package com.elnorel.prtvneo.screens

internal class ComingSoonDialogLambdaA(
    private val showComingSoonDialog: s0.w0_2,
) : (s0.n_2, Int) -> Unit {
    override fun invoke(composer: s0.n_2, changed: Int) {
        // Nothing to redraw when the composer may skip this group
        if (((changed and 3) == 2) && ((composer as s0.q_2).E())) {
            composer.R()
            return
        }
        val composerImpl = composer as s0.q_2
        composerImpl.W(-1366282143)
        val state = this.showComingSoonDialog
        // Whatever N() returns is reused unless it is the s0.m_2.a sentinel, so once g0 has stored
        // it, the dispatcher made from the first state object is kept on later runs.
        var remembered = composerImpl.N()
        if (remembered === s0.m_2.a) {
            remembered = ScreenNoArgDispatcher(1, state)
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
            `ComposableSingletons$MainScreenKt`.`lambda-6`,
            composerImpl,
            805306374
        )
    }

    companion object {
        // Hides the "coming soon" dialog
        @JvmStatic
        fun dismissComingSoonDialog(state: s0.w0_2) {
            setShowComingSoonDialog(state, false)
        }
    }
}
