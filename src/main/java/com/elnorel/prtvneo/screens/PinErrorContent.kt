/*
 * Builds a layout node holding a PIN text field and, when the pin error flag is true, a 4-unit
 * spacer plus the red wrong-PIN string. The field's value comes from lambda 31 and its error flag
 * from lambda 34. The same flag also gates the message. Edits are written to enteredPin unchanged
 * through onEnteredPinChanged, with no digit filtering as in PinEntryContent.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import q0.b3_2
import s0.d_2
import s0.n_2
import s0.q_2
import s0.w0_2
import z.i_2

internal class PinErrorContent(
    private val enteredPin: w0_2,
    private val pinError: w0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        val composer2 = composer
        if ((changed and 3) == 2) {
            val q = composer2 as q_2
            if (q.E()) {
                q.R()
                return
            }
        }
        val measurePolicy = z.s_2.a(i_2.c, e1.b_2.z, composer2, 0)
        val composerImpl = composer2 as q_2
        val keyHash = composerImpl.P
        val localMap = composerImpl.m()
        val modifier = e1.m_2.a
        val materializedModifier = e1.a_2.c(modifier, composer2)
        val nodeFactory = d2.f_2.b
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        d_2.V(measurePolicy, composer2, d2.f_2.f)
        d_2.V(localMap, composer2, d2.f_2.e)
        val keyHashSetter = d2.f_2.i
        // As in PinEntryContent, the hash is set only for a new node or when the value from N()
        // differs from P.
        if (composerImpl.O || composerImpl.N() != keyHash) {
            hg.b_2.r(keyHash, composerImpl, keyHash, keyHashSetter)
        }
        d_2.V(materializedModifier, composer2, d2.f_2.c)
        val value = `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$31`(enteredPin)
        val pinErrorShown = `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$34`(pinError)
        // Reads the current text style from k(b3_2.a) and copies it with only the color replaced
        // by TextMain. The other arguments are passed as defaults.
        val currentTextStyle = composerImpl.k(b3_2.a) as m2.i0_2
        val styles = m2.i0_2.a(currentTextStyle, SettingsScreenKt.TextMain, 0L, null, null, 0L, 0L, null, null, 16777214)
        val colors = q0.b1_2.c(
            0L, 0L, 0L, 0L,
            SettingsScreenKt.AccentPink, SettingsScreenKt.AccentPink, SettingsScreenKt.DividerColor,
            composer2, 2147477247)
        composerImpl.W(897165596)
        var onValueChange = composerImpl.N()
        if (onValueChange == s0.m_2.a) {
            onValueChange = { input: String -> onEnteredPinChanged(enteredPin, input) }
            composerImpl.g0(onValueChange)
        }
        composerImpl.q(false)
        // pinErrorShown is passed as the seventh argument, so the field and the message below
        // reflect the same flag value read in this call.
        q0.i1_2.a(
            value, onValueChange as (String) -> Unit, null, false, styles,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_20$app_vpnRelease`(),
            pinErrorShown, null, null, null, false, 0, 0, null, null, colors, composer2, 1572912, 0, 4186012)
        composerImpl.W(897187877)
        if (`SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$34`(pinError)) {
            z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 4), composer2)
            b3_2.b(
                ma.a_2.T(composer2, R.string.settings_pin_err_wrong),
                null,
                SettingsScreenKt.ErrorRed,
                android.support.v4.media.session.h_2.D(12),
                null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer2, 3456,
                0, 131058)
        }
        composerImpl.q(false)
        // Pairs with a0() above and must remain the final call.
        composerImpl.q(true)
    }

    public companion object {
        /**
         * Writes input as typed, so any characters, including non-digits, reach enteredPin.
         */
        public fun onEnteredPinChanged(enteredPin: w0_2, input: String) {
            `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$32`(enteredPin, input)
        }
    }
}
