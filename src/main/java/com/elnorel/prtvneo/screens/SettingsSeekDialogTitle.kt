/*
 * Slot content without a row receiver that passes the value of a_2.T for
 * R.string.settings_seek_dialog_title, with TextMain, to b3_2.b.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import ma.a_2
import q0.b3_2
import s0.Composer

internal object SettingsSeekDialogTitle : Function2<Composer, Int, Unit>  {
    override fun invoke(composer: Composer, changed: Int) {
        // Changed = 2 with composer.skipping true jumps to the group end; changed = 2 with
        // skipping false still calls b3_2.b.
        if ((changed and 3) == 2 && composer.skipping) composer.skipToGroupEnd()
        else b3_2.b(
            a_2.T(composer, R.string.settings_seek_dialog_title),
            null,
            TextMain,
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
