/*
 * Draws the OK label of a button as text from common_ok in Accent, with r2.k_2.c; the RowScope
 * receiver is ignored.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import q0.b3_2
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl
import z.m0_2 as RowScope

/** PlayerHost — eticheta OK a butonului (TextButton). */
internal val okButtonLabel: (RowScope, Composer, Int) -> Unit = body@{ _: RowScope, composer: Composer, changed: Int ->
    if ((changed and 0x11) == 16) {
        // This mask is 0x11, not 3: changed = 0x10 or 0x30 gives 16 and may skip, while 0x11 gives
        // 17 and always draws.
        val composerImpl = composer as ComposerImpl
        if (composerImpl.E()) {
            composerImpl.R()
            return@body
        }
    }

    b3_2.b(
        ma.a_2.T(composer, R.string.common_ok), null, Accent, 0L, null, r2.k_2.c, 0L, null, 0L, 0,
        false, 0, 0, null, composer, 196992, 0, 131034
    )
}
