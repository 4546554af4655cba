/*
 * Row-scoped slot content that passes the value of a_2.T for R.string.settings_parental_enable,
 * with AccentPink as the third argument, to b3_2.b.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import ma.a_2
import q0.b3_2
import s0.Composer
import z.RowScope

internal object SettingsParentalEnableButton : Function3<RowScope, Composer, Int, Unit>  {
    override fun invoke(textButton: RowScope, composer: Composer, changed: Int) {
        // Example: changed = 16 gives 16 and 17 = 16, so a skipping composer skips; changed = 1
        // gives 1, so b3_2.b runs.
        if ((changed and 17) == 16 && composer.skipping) composer.skipToGroupEnd()
        else b3_2.b(
            a_2.T(composer, R.string.settings_parental_enable),
            null,
            AccentPink,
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
