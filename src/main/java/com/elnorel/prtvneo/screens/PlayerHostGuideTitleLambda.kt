/*
 * Shows the guide title text from player_guide_title in TextPrimary, with h_2.D(18) and r2.k_2.c
 * passed to b3_2.b.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import q0.b3_2
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** PlayerHost — titlul ghidului din dock. */
internal val guideTitle: (Composer, Int) -> Unit = body@{ composer: Composer, changed: Int ->
    if ((changed and 3) == 2) {
        // For changed = 2 with E() true, R() runs and no text is emitted; changed = 0, 1 or 3
        // always draws.
        val composerImpl = composer as ComposerImpl
        if (composerImpl.E()) {
            composerImpl.R()
            return@body
        }
    }

    b3_2.b(
        ma.a_2.T(composer, R.string.player_guide_title), null, TextPrimary,
        android.support.v4.media.session.h_2.D(18), null, r2.k_2.c, 0L, null, 0L, 0, false, 0, 0, null, composer,
        200064, 0, 131026
    )
}
