/*
 * Builds one layout node whose children are a muted 13-size hint, a 12-unit spacer, a text field
 * bound to enteredPin, and an optional 12-size red error line taken from pinErrorMessage. Text
 * typed in the field goes through onPinInput and updatePinFromInput before it is written back to
 * enteredPin, so only the filtered form reaches the holder. Both holders are read through
 * SettingsScreen's numbered lambdas, which SettingsScreen shares with the other content classes.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import q0.b3_2
import s0.d_2
import s0.n_2
import s0.q_2
import s0.w0_2
import z.i_2

internal class PinEntryContent(
    private val enteredPin: w0_2,
    private val pinErrorMessage: w0_2
) : Function2<n_2, Int, Unit> {
    override fun invoke(composer: n_2, changed: Int) {
        val composer2 = composer
        // The same check as in the other content classes: the body is skipped only when the low
        // two bits of changed equal 2 and q.E() is true.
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
        // a0() opens the node and the closing q(true) at the end pairs with it. When O is true, a
        // new node is made from nodeFactory; otherwise j0() is called instead.
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        d_2.V(measurePolicy, composer2, d2.f_2.f)
        d_2.V(localMap, composer2, d2.f_2.e)
        val keyHashSetter = d2.f_2.i
        // The key hash is written only when a node was just created or when the value from N()
        // differs from P. On reuse with an unchanged hash, the write is skipped.
        if (composerImpl.O || composerImpl.N() != keyHash) {
            hg.b_2.r(keyHash, composerImpl, keyHash, keyHashSetter)
        }
        d_2.V(materializedModifier, composer2, d2.f_2.c)
        b3_2.b(
            ma.a_2.T(composer2, R.string.settings_parental_disable_msg),
            null,
            SettingsScreenKt.TextMuted,
            android.support.v4.media.session.h_2.D(13),
            null, null, 0L, null, 0L, 0, false, 0, 0, null,
            composer2, 3456,
            0, 131058)
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 12), composer2)
        val value = `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$17`(enteredPin)
        composerImpl.W(896865408)
        var onValueChange = composerImpl.N()
        // This lambda captures only enteredPin, so no key check is needed. It is built only when
        // N() yields the sentinel, and then handed to g0.
        if (onValueChange == s0.m_2.a) {
            onValueChange = { input: String -> onPinInput(enteredPin, input) }
            composerImpl.g0(onValueChange)
        }
        composerImpl.q(false)
        val colors = q0.b1_2.c(
            SettingsScreenKt.TextMain, SettingsScreenKt.TextMain, 0L, 0L,
            SettingsScreenKt.AccentPink, SettingsScreenKt.AccentPink, SettingsScreenKt.DividerColor,
            composer2, 2147477244)
        q0.i1_2.a(
            value, onValueChange as (String) -> Unit, null, false, null,
            `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_16$app_vpnRelease`(),
            false, null, null, null, true, 0, 0, null, null, colors, composer2, 1572912, 12582912, 4063164)
        composerImpl.W(896888725)
        // The spacer and the red message appear only when ff.j_2.C0 returns false for the current
        // message. Both the condition and the text read the same holder within this call. The
        // q(false) below sits outside the if, so W and q stay paired whether or not the block
        // runs.
        if (!ff.j_2.C0(`SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$20`(pinErrorMessage))) {
            z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 8), composer2)
            b3_2.b(
                `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$20`(pinErrorMessage),
                null,
                SettingsScreenKt.ErrorRed,
                android.support.v4.media.session.h_2.D(12),
                null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer2, 3456,
                0, 131058)
        }
        composerImpl.q(false)
        // Closes the node opened by a0(). It must follow every child call above.
        composerImpl.q(true)
    }

    public companion object {
        public fun onPinInput(enteredPin: w0_2, input: String) {
            Companion.updatePinFromInput(enteredPin, input)
        }

        // Keeps only the digits of the input, at most six of them.
        private fun updatePinFromInput(enteredPin: w0_2, input: String) {
            val sb = StringBuilder()
            val length = input.length
            for (i in 0 until length) {
                val c = input[i]
                // For example, input "12a-345678" collects "12345678" here before ff.j_2.X0(6, …)
                // is applied to it.
                if (Character.isDigit(c)) {
                    sb.append(c)
                }
            }
            `SettingsScreenKt$SettingsScreen$5$5`.`invoke$lambda$18`(enteredPin, ff.j_2.X0(6, sb.toString()))
        }
    }
}
