/*
 * Draws the EPG dock icon from the platform ic_menu_agenda drawable, labelled by player_dock_epg,
 * tinted l1.u_2.m, with 14.0f passed to c_2.o.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** Iconita EPG din dock. */
internal val epgIcon: (Composer, Int) -> Unit = body@{ composer: Composer, changed: Int ->
    if ((changed and 3) == 2) {
        // Reached only when the low two bits of changed equal 2: changed = 6 (binary 110)
        // qualifies, 7 does not. E() then decides whether R() replaces drawing.
        val composerImpl = composer as ComposerImpl
        if (composerImpl.E()) {
            composerImpl.R()
            return@body
        }
    }

    val painter = j8.q_2.y(android.R.drawable.ic_menu_agenda, composer, 6)
    val description = ma.a_2.T(composer, R.string.player_dock_epg)
    val tint = l1.u_2.m
    q0.t0_2.a(painter, description, androidx.compose.foundation.layout.c_2.o(e1.m_2.a, 14.0f), tint, composer, 3456)
}
