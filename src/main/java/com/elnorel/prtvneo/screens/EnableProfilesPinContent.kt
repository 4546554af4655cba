/*
 * Renders the body of the enable-profiles dialog as a column: a muted message, two PIN fields
 * bound to pin1 and pin2, and an error line. Each keystroke passes through onPin1Changed or
 * onPin2Changed, which store only digits, at most six. The updated holders then drive the next run
 * of this content. err is only read here and is set by EnableProfilesConfirmContent when
 * validation fails.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.c_2
import com.elnorel.prtvneo.R
import q0.b3_2
import s0.d_2

internal class EnableProfilesPinContent(
    private val pin1: s0.w0_2,
    private val pin2: s0.w0_2,
    private val err: s0.w0_2,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any {
        invoke(composer as s0.n_2, (changed as Number).toInt())
        return Unit
    }

    fun invoke(composer: s0.n_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2) {
            val composerImpl = composer as s0.q_2
            if (composerImpl.E()) {
                composerImpl.R()
                return
            }
        }
        // Column node holding the message, both PIN fields and the error text
        val measurePolicy = z.s_2.a(z.i_2.c, e1.b_2.z, composer, 0)
        val composerImpl = composer as s0.q_2
        val compoundKeyHash = composerImpl.P
        val localMap = composerImpl.m()
        val modifier = e1.m_2.a
        val materializedModifier = e1.a_2.c(modifier, composer)
        val nodeFactory = d2.f_2.b
        val applier = composerImpl.a
        composerImpl.a0()
        if (composerImpl.O) composerImpl.l(nodeFactory) else composerImpl.j0()
        d_2.V(measurePolicy, composer, d2.f_2.f)
        d_2.V(localMap, composer, d2.f_2.e)
        val setKeyHash = d2.f_2.i
        if (composerImpl.O || composerImpl.N() != compoundKeyHash) {
            hg.b_2.r(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
        }
        d_2.V(materializedModifier, composer, d2.f_2.c)
        b3_2.b(
            ma.a_2.T(composer, R.string.settings_parental_enable_msg),
            null, TextMuted,
            android.support.v4.media.session.h_2.D(13),
            null, null, 0L, null, 0L,
            0, false, 0, 0, null,
            composer, 0x00000d80, 0, 0x0001fff2,
        )

        z.b_2.b(c_2.h(modifier, 12f), composer)

        // The field shows the current pin1 value on each run, and edits go through onPin1Change,
        // which writes back to pin1.
        val pin1Value = readPin1(pin1)
        composerImpl.W(896605754)
        var rememberedPin1Change = composerImpl.N()
        // The change handler is created only on the first pass and reused afterwards, since it
        // depends on nothing but the pin1 holder.
        if (rememberedPin1Change == s0.m_2.a) {
            rememberedPin1Change = { value: String -> onPin1Changed(pin1, value) }
            composerImpl.g0(rememberedPin1Change)
        }
        val onPin1Change = rememberedPin1Change as (String) -> Unit

        composerImpl.q(false)

        val singletons = ComposableSingletonsSettingsScreenKt
        val pin1Label = singletons.getLambda_11()

        val pin1Accent = AccentPink

        val pin1Divider = DividerColor

        val pin1Highlight = AccentPink


        // Both PIN fields get the same color set from q0.b1_2.c, with AccentPink and DividerColor
        // in matching positions, so they look identical.
        q0.i1_2.a(
            pin1Value, onPin1Change, null, false, null,
            pin1Label, false, null, null, null,
            true, 0, 0, null, null,
            q0.b1_2.c(TextMain, TextMain, 0L, 0L, pin1Highlight, pin1Accent, pin1Divider, composer, 0x7FFFE6FC),
            composer, 0x00180030, 0x00c00000, 0x003dffbc,
        )

        z.b_2.b(c_2.h(modifier, 8f), composer)

        val pin2Value = readPin2(pin2)
        composerImpl.W(896634490)
        var rememberedPin2Change = composerImpl.N()
        if (rememberedPin2Change == s0.m_2.a) {
            rememberedPin2Change = { value: String -> onPin2Changed(pin2, value) }
            composerImpl.g0(rememberedPin2Change)
        }
        val onPin2Change = rememberedPin2Change as (String) -> Unit
        composerImpl.q(false)
        val pin2Label = singletons.getLambda_12()

        val pin2Accent = AccentPink

        val pin2Divider = DividerColor

        val pin2Highlight = AccentPink

        q0.i1_2.a(
            pin2Value, onPin2Change, null, false, null,
            pin2Label, false, null, null, null,
            true, 0, 0, null, null,
            q0.b1_2.c(TextMain, TextMain, 0L, 0L, pin2Highlight, pin2Accent, pin2Divider, composer, 0x7FFFE6FC),
            composer, 0x00180030, 0x00c00000, 0x003dffbc,
        )

        composerImpl.W(896657685)
        // The spacer and error text appear only while err holds non-blank text, which the confirm
        // step sets for a PIN that is too short or does not match.
        if (readErr(err).isNotBlank()) {
            z.b_2.b(c_2.h(modifier, 8f), composer)
            b3_2.b(
                readErr(err), null, ErrorRed,
                android.support.v4.media.session.h_2.D(12),
                null, null, 0L, null, 0L,
                0, false, 0, 0, null,
                composer, 0x00000d80, 0, 0x0001fff2,
            )
        }
        composerImpl.q(false)
        composerImpl.q(true)
    }

    companion object {
        /**
         * Keeps digits, then the first six: "12a3456789" filters to "123456789" and is cut to
         * "123456". With the confirm step's four-character minimum, an accepted PIN has four to
         * six digits.
         */
        private fun onPin2Changed(pin2: s0.w0_2, it: String) {
            setPin2(pin2, it.filter { c -> c.isDigit() }.take(6))
        }

        /**
         * Same rule as for pin2, so the mismatch check in the confirm step always compares two
         * digit strings.
         */
        private fun onPin1Changed(pin1: s0.w0_2, it: String) {
            setPin1(pin1, it.filter { c -> c.isDigit() }.take(6))
        }
    }
}
