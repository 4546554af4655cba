/*
 * Slot content without a row receiver that passes the value of a_2.T for
 * R.string.settings_pin_label, with TextMuted, to b3_2.b.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import ma.a_2
import q0.b3_2
import s0.Composer

internal object SettingsPinLabel : Function2<Composer, Int, Unit>  {
    override fun invoke(composer: Composer, changed: Int) {
        // Both conditions must hold to skip: changed and 3 equal to 2, and composer.skipping true;
        // otherwise b3_2.b runs.
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
        else b3_2.b(
            a_2.T(composer, R.string.settings_pin_label),
            null,
            TextMuted,
            0L,
            null,
            null,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            384,
            0,
            131066
        )
    }
}
