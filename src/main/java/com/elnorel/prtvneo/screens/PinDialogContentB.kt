/*
 * Composes the PIN dialog's content. It builds a no-argument callback from ScreenNoArgDispatcher
 * with code 24 over showPinDialog and passes it, together with a shared lambda, to q0.x0_2.g.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class PinDialogContentB(
    private val showPinDialog: MutableState<Boolean>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The body is skipped only when the low two flag bits equal 2 and the composer allows
        // skipping.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-1161121372)
            val w = this.showPinDialog
            var o = composer.rememberedValue()
            // The callback is created once per slot with no key. A different showPinDialog passed
            // in later is not picked up.
            if (o == Composer.Empty) {
                o = ScreenNoArgDispatcher(24, w)
                composer.updateRememberedValue(o)
            }
            val onDismiss = o as () -> Unit
            composer.endReplaceableGroup()
            q0.x0_2.g(
                onDismiss, null, false, null, null, null, null,
                `ComposableSingletons$SettingsScreenKt`.`lambda-26`, composer, 805306374
            )
        }
    }

    companion object {
        fun dismissPinDialog(showPinDialog: MutableState<Boolean>) {
            showPinDialog.value = false
        }
    }
}
