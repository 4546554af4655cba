/*
 * Draws the PIN entry content: a column holding a text field bound to enteredPinState. When
 * pinErrorState is true, it also shows a spacer and the wrong-PIN message from the string
 * resources. The two-argument invoke casts and forwards to the typed invoke. Typing writes each
 * new value straight into enteredPinState through a handler that is created once and cached. The
 * field reads the same state back as its text and takes pinErrorState as its error flag. Nothing
 * here writes pinErrorState.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import je.a0_2
import q0.b3_2
import s0.d_2
import s0.w0_2
import z.i_2

internal class MoviesScreenPinContent(
    private val enteredPinState: w0_2,
    private val pinErrorState: w0_2,
) : we.e_2 {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as s0.n_2, (p2 as Number).toInt())
        return a0_2.a
    }

    fun invoke(composer: s0.n_2, changed: Int) {
        // Only the value 2 in the low two bits allows skipping. For example, changed = 2 asks E()
        // and returns after R() when it is true, while 0, 1 or 3 always redraw.
        if ((changed and 3) == 2) {
            val skipping = composer as s0.q_2
            if (skipping.E()) {
                skipping.R()
                return
            }
        }
        val pinState = enteredPinState
        val column = z.s_2.a(i_2.c, e1.b_2.z, composer, 0)
        val impl = composer as s0.q_2
        val compoundKey = impl.P
        val localMap = impl.m()
        val modifierRoot = e1.m_2.a
        val materialized = e1.a_2.c(modifierRoot, composer)
        val constructor = d2.f_2.b
        impl.a0()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.j0()
        }
        d_2.V(column, composer, d2.f_2.f)
        d_2.V(localMap, composer, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        if (impl.O || impl.N() != compoundKey) {
            hg.b_2.r(compoundKey, impl, compoundKey, setCompositeKeyHash)
        }
        d_2.V(materialized, composer, d2.f_2.c)
        // These casts throw ClassCastException if the states hold anything other than a String and
        // a Boolean.
        val pin = pinState.getValue() as String
        val showError = pinErrorState.getValue() as Boolean
        // The style starts from the value read through impl.k(b3_2.a), with l1.u_2.f passed in.
        // Every other argument is zero or null.
        val textStyle = m2.i0_2.a(
            impl.k(b3_2.a) as m2.i0_2,
            l1.u_2.f,
            0L,
            null,
            null,
            0L,
            0L,
            null,
            null,
            16777214
        )
        val colors = q0.b1_2.c(0L, 0L, 0L, 0L, AccentPink, AccentPink, AccentPink, composer, 2147477247)
        impl.W(-998374103)
        var onValueChange = impl.N()
        // Only the sentinel is checked, not any inputs, so the handler is built once. It captures
        // enteredPinState, which is fixed for this object, and stores every typed value without
        // filtering.
        if (onValueChange === s0.m_2.a) {
            onValueChange = we.c_2 { value ->
                pinState.setValue(value)
                a0_2.a
            }
            impl.g0(onValueChange)
        }
        impl.q(false)
        q0.i1_2.a(
            pin,
            onValueChange as we.c_2,
            null,
            false,
            textStyle,
            `ComposableSingletons$MoviesScreenKt`.lambda_5,
            showError,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            colors,
            composer,
            1572912,
            0,
            4186012
        )
        impl.W(-998356771)
        // The error line is only shown after a wrong PIN
        if (pinErrorState.getValue() as Boolean) {
            z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifierRoot, 4f), composer)
            b3_2.b(
                ma.a_2.T(composer, R.string.settings_pin_err_wrong),
                null,
                l1.u_2.g,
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
        // q(false) closes the W call for the error block, and q(true) closes the column opened by
        // a0.
        impl.q(false)
        impl.q(true)
    }
}
