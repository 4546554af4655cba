/*
 * Passes the a_2.T text for R.string.settings_parental_enable_title to b3_2.b, colored TextMain.
 * It calls R() instead when changed and 3 equals 2 and E() returns true.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import ma.a_2
import q0.b3_2
import s0.n_2
import s0.q_2

internal object ParentalEnableTitle : Function2<n_2, Int, Unit> {
    /**
     * For example, changed = 2 gives 2 and asks E(). changed = 1 gives 1, so b3_2.b runs without
     * the q_2 cast being evaluated.
     */
    override fun invoke(
        composer: n_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if (changed and 3 == 2 && (composer as q_2).E())
            (composer as q_2).R()
        else b3_2.b(
            a_2.T(composer, R.string.settings_parental_enable_title),
            null, TextMain, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, composer, 0x180, 0, 0x1fffa
        )
    }
}
