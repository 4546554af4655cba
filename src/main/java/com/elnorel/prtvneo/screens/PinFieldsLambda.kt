/*
 * Builds the PIN-change form: an optional current-PIN field, then the new and confirm PIN fields,
 * then an error line. Each field reads its value through getCurrentPin, getNewPin or getConfirmPin
 * from its w0_2<String> state. Its change handler is a StateSetterLambda, created once and reused
 * through N() and g0(). The layout opens with a0() and the d_2.V calls and closes with the final
 * q(true). The companion functions forward a typed string to setCurrentPin, setNewPin or
 * setConfirmPin.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SessionManager

import je.a0_2

import q0.b3_2

import s0.d_2
import s0.p0_2
import s0.q_2
import s0.w0_2

import we.e_2

import z.i_2

// Lambda: PIN TextFields block (parental + new + confirm + error).
internal class PinFieldsLambda(
    private val sessionLocal: SessionManager,
    private val currentPin: w0_2<String>,
    private val newPin: w0_2<String>,
    private val confirmPin: w0_2<String>,
    private val errorMessage: w0_2<String>
) : e_2<s0.n_2, Int, a0_2> {
    override fun invoke(composer: s0.n_2, changed: Int): a0_2 {
        // Same skip rule as the other screen lambdas: when the two low bits of changed equal 2 and
        // E() is true, R() is called and the method returns early.
        if ((changed and 3) == 2 && (composer as q_2).E()) {
            composer.R()
            return a0_2.a
        }
        val sessionManager = sessionLocal
        val startRestartGroup = currentPin
        val rememberCompositionContext = newPin
        val startStopFlag = confirmPin
        val initialVelocity = errorMessage
        val endMargin = i_2.c
        val invoke = z.s_2.a(
            endMargin,
            e1.b_2.z,
            composer,
            0
        )
        val composerImpl = composer as q_2
        val invoke2 = composerImpl.P
        val startStopFlag2 = composerImpl.m()
        val endMargin2 = e1.m_2.a
        val invoke3 = e1.a_2.c(
            endMargin2,
            composer
        )
        val nodeFactory = d2.f_2.b
        composerImpl.a0()
        // O chooses between l(nodeFactory) and j0(); both paths then apply invoke, startStopFlag2
        // and invoke3 through d_2.V with the matching d2.f_2 keys.
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        d_2.V(invoke, composer, d2.f_2.f)
        d_2.V(startStopFlag2, composer, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        // hg.b_2.r runs only when O is true or N() differs from P, so an unchanged P is not
        // applied again.
        if (composerImpl.O || composerImpl.N() != invoke2) {
            hg.b_2.r(invoke2, composerImpl, invoke2, setCompositeKeyHash)
        }
        d_2.V(invoke3, composer, d2.f_2.c)
        composerImpl.W(-960701415)
        val parentalPin = sessionManager.getParentalPin()
        // The s0.m_2.a marker is compared by identity, to tell an empty slot from a stored
        // handler.
        val empty: p0_2 = s0.m_2.a
        // The current PIN is only asked for when a parental PIN is already set
        if (parentalPin != null) {
            val currentPinValue = getCurrentPin(startRestartGroup)
            composerImpl.W(-960696515)
            var nextSlot = composerImpl.N()
            // The first pass creates StateSetterLambda(24, currentPin) and stores it with g0();
            // later passes reuse the stored object, so the handler stays the same object.
            if (nextSlot === empty) {
                nextSlot = StateSetterLambda(24, startRestartGroup)
                composerImpl.g0(nextSlot)
            }
            @Suppress("UNCHECKED_CAST")
            val onCurrentPinChange = nextSlot as we.c_2<String, a0_2>
            composerImpl.q(false)
            val lambda28 = `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_28$app_vpnRelease`()
            val accentPink = AccentPink
            val dividerColor = DividerColor
            val l = l1.u_2.l
            q0.i1_2.a(currentPinValue, onCurrentPinChange, null, false, null, lambda28, false, null, null, null, true, 0, 0, null, null,
                q0.b1_2.c(
                    TextMain,
                    TextMain,
                    l,
                    l,
                    accentPink,
                    accentPink,
                    dividerColor,
                    composer,
                    2147477196),
                composer, 1572912, 12582912, 4063164)
            // The 8f gap below the current-PIN field sits inside the branch, so no extra gap
            // appears when no parental PIN is set.
            z.b_2.b(
                androidx.compose.foundation.layout.c_2.h(
                    endMargin2,
                    8f
                ),
                composer
            )
        }
        // Closes W(-960701415) on both paths, whether or not the current-PIN field was shown.
        composerImpl.q(false)
        val newPinValue = getNewPin(rememberCompositionContext)
        composerImpl.W(-960662983)
        var nextSlot2 = composerImpl.N()
        // Same create-once pattern as the current-PIN handler, with index 25 and the new-PIN
        // state.
        if (nextSlot2 === empty) {
            nextSlot2 = StateSetterLambda(25, rememberCompositionContext)
            composerImpl.g0(nextSlot2)
        }
        @Suppress("UNCHECKED_CAST")
        val onNewPinChange = nextSlot2 as we.c_2<String, a0_2>
        composerImpl.q(false)
        val lambda29 = `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_29$app_vpnRelease`()
        val accentPink2 = AccentPink
        val dividerColor2 = DividerColor
        val l2 = l1.u_2.l
        q0.i1_2.a(newPinValue, onNewPinChange, null, false, null, lambda29, false, null, null, null, true, 0, 0, null, null,
            q0.b1_2.c(
                TextMain,
                TextMain,
                l2,
                l2,
                accentPink2,
                accentPink2,
                dividerColor2,
                composer,
                2147477196),
            composer, 1572912, 12582912, 4063164)
        z.b_2.b(
            androidx.compose.foundation.layout.c_2.h(
                endMargin2,
                8f
            ),
            composer
        )
        val confirmPinValue = getConfirmPin(startStopFlag)
        composerImpl.W(-960632067)
        var nextSlot3 = composerImpl.N()
        if (nextSlot3 === empty) {
            // Index 26 with the confirm-PIN state, cached like the other two handlers.
            nextSlot3 = StateSetterLambda(26, startStopFlag)
            composerImpl.g0(nextSlot3)
        }
        @Suppress("UNCHECKED_CAST")
        val onConfirmPinChange = nextSlot3 as we.c_2<String, a0_2>
        composerImpl.q(false)
        val lambda30 = `ComposableSingletons$SettingsScreenKt`.INSTANCE.`getLambda_30$app_vpnRelease`()
        val accentPink3 = AccentPink
        val dividerColor3 = DividerColor
        // All three fields get identical color arguments; l2 from the new-PIN field is reused here
        // instead of reading l1.u_2.l again.
        q0.i1_2.a(confirmPinValue, onConfirmPinChange, null, false, null, lambda30, false, null, null, null, true, 0, 0, null, null,
            q0.b1_2.c(
                TextMain,
                TextMain,
                l2,
                l2,
                accentPink3,
                accentPink3,
                dividerColor3,
                composer,
                2147477196),
            composer, 1572912, 12582912, 4063164)
        composerImpl.W(-960606340)
        // The error text and its 8f gap appear only for a non-empty message; an empty string hides
        // both. getErrorMessage is read twice, once for this check and once for the text.
        if (getErrorMessage(initialVelocity).length > 0) {
            z.b_2.b(
                androidx.compose.foundation.layout.c_2.h(
                    endMargin2,
                    8f
                ),
                composer
            )
            b3_2.b(getErrorMessage(initialVelocity), null, ErrorRed, android.support.v4.media.session.h_2.D(12), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
        }
        composerImpl.q(false)
        // Pairs with the a0() call before the layout setup; the W and q(false) pairs above stay
        // balanced on every branch and must stay that way.
        composerImpl.q(true)
        return a0_2.a
    }

    companion object {
        @JvmStatic
        fun onCurrentPinChanged(currentPin: w0_2<String>, s: String): a0_2 {
            setCurrentPin(currentPin, s)
            return a0_2.a
        }

        @JvmStatic
        fun onNewPinChanged(newPin: w0_2<String>, s: String): a0_2 {
            setNewPin(newPin, s)
            return a0_2.a
        }

        @JvmStatic
        fun onConfirmPinChanged(confirmPin: w0_2<String>, s: String): a0_2 {
            setConfirmPin(confirmPin, s)
            return a0_2.a
        }
    }
}
