/*
 * Draws the radio search icon from g8.a_2.z(), labelled common_search_action and colored from
 * R.color.magenta via ig.l.x.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** Radio: iconita de cautare, colorata magenta. */
internal val radioSearchIcon: (Composer, Int) -> Unit = body@{ composer: Composer, changed: Int ->
    if ((changed and 3) == 2) {
        // With changed = 2 and E() true, R() runs and no icon is emitted; changed = 0 or 3 always
        // draws.
        val composerImpl = composer as ComposerImpl
        if (composerImpl.E()) {
            composerImpl.R()
            return@body
        }
    }

    q0.t0_2.b(
        g8.a_2.z(), ma.a_2.T(composer, R.string.common_search_action), null,
        ig.l.x(composer, R.color.magenta), composer, 0, 4
    )
}
