/*
 * Passes the a_2.T text for R.string.settings_pin_dialog_title to b3_2.b, colored TextMain. Where
 * the other text objects pass 0L, 0x180 and 0x1fffa, this one passes h_2.D(16), 0xd80 and 0x1fff2.
 * R() runs instead when changed masks to 2 and E() holds.
 */
package com.elnorel.prtvneo.screens

import android.support.v4.media.session.h_2
import com.elnorel.prtvneo.R
import ma.a_2
import q0.b3_2
import s0.n_2
import s0.q_2

internal object PinDialogTitle : Function2<n_2, Int, Unit> {
    /**
     * For example, changed = 2 gives 2 and consults E(). changed = 3 gives 3, so b3_2.b runs.
     */
    override fun invoke(
        composer: n_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if (changed and 3 == 2 && (composer as q_2).E())
            (composer as q_2).R()
        else b3_2.b(
            a_2.T(composer, R.string.settings_pin_dialog_title),
            null, TextMain,
            h_2.D(16),
            null, null, 0L, null, 0L, 0, false, 0, 0,
            null, composer, 0xd80, 0, 0x1fff2
        )
    }
}
