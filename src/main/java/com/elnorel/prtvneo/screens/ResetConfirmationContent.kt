/*
 * Composes one piece of the reset confirmation dialog. It builds a no-argument callback from
 * ScreenNoArgDispatcher with code 23 over showResetConfirmation and hands it, along with a shared
 * lambda, to q0.x0_2.g. The companion helper clears the same flag.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ResetConfirmationContent(
    private val showResetConfirmation: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The body is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-960889109)
            val w = this.showResetConfirmation
            var o = composer.rememberedValue()
            // Built only while the slot is empty, so later recompositions reuse the first callback
            // and its captured state.
            if (o == Composer.Empty) {
                o = ScreenNoArgDispatcher(23, w)
                composer.updateRememberedValue(o)
            }
            val onDismiss = o as () -> Unit
            composer.endReplaceableGroup()
            q0.x0_2.g(
                onDismiss, null, false, null, null, null, null,
                `ComposableSingletons$SettingsScreenKt`.`lambda-22`, composer, 805306374
            )
        }
    }

    companion object {
        fun dismissResetConfirmation(showResetConfirmation: MutableState<Boolean>) {
            showResetConfirmation.value = false
        }
    }
}
