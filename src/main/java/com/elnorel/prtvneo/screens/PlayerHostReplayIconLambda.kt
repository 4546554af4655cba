/*
 * Shows the single character U+27F2 as text in l1.u_2.m at size h_2.D(14), passing b3_2.b the same
 * trailing ints as joinedSquaresGlyph.
 */
package com.elnorel.prtvneo.screens

import q0.b3_2
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** Glyph U+27F2 (anticlockwise gapped circle arrow), drawn as text. */
internal val replayGlyph: (Composer, Int) -> Unit = body@{ composer: Composer, changed: Int ->
    if ((changed and 3) == 2) {
        // With changed = 6 the masked value is 2, so E() is consulted; with changed = 5 it is 1
        // and the glyph is drawn.
        val composerImpl = composer as ComposerImpl
        if (composerImpl.E()) {
            composerImpl.R()
            return@body
        }
    }

    b3_2.b(
        "\u27F2", null, l1.u_2.m, android.support.v4.media.session.h_2.D(14), null, null, 0L, null, 0L, 0, false,
        0, 0, null, composer, 3462, 0, 131058
    )
}
