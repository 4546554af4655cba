/*
 * Draws the content of a premium info card: an outer row holding a column with the label and
 * value, then an optional chevron. When valueBadgeColor is set, a small badge in that color comes
 * before the value; otherwise the value text is drawn alone with the same style. The chevron
 * appears only for a clickable card whose isFocused state passes premiumInfoCardFocused. Each
 * nested layout opens with a0() and the d_2.V calls and closes with q(true).
 */
package com.elnorel.prtvneo.screens

import d2.e_2

import je.a0_2

import q0.b3_2

import s0.d_2
import s0.q_2
import s0.w0_2

import z.i_2
import z.k0_2
import z.v_2

// Lambda: PremiumInfoCard composition (Card > Row > Column with value + focus indicator).
internal class PremiumInfoCardLambda(
    private val onClick: (() -> Unit)?,
    private val label: String,
    private val valueBadgeColor: l1.u_2?,
    private val value: String,
    private val isFocused: w0_2<Boolean>
) : we.f_2<v_2, s0.n_2, Int, a0_2> {
    override fun invoke(
        cardScope: v_2,
        composer: s0.n_2,
        changed: Int
    ): a0_2 {
        // Skips when changed masked with 17 equals 16 and E() returns true: R() is called and
        // nothing is emitted.
        if ((changed and 17) == 16 && (composer as q_2).E()) {
            composer.R()
            return a0_2.a
        }
        val baseModifier = e1.m_2.a
        // baseModifier goes through c_2.f with 1.0f, then through a_2.l with 14f and 10f. Only the
        // outer row uses this modifier; the inner parts start again from baseModifier.
        val padding = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.c_2.f(baseModifier, 1.0f),
            14f,
            10f
        )
        val shadow = e1.b_2.x
        val start = onClick
        val end = label
        val endMargin = valueBadgeColor
        val initialVelocity = value
        val colorScheme = isFocused
        val topPadding = i_2.a
        val invokeWithGroup: d2.k_2 = d2.f_2.b
        val invokeWithGroup2: e_2 = d2.f_2.f
        val invokeWithGroup3: e_2 = d2.f_2.e
        val invokeWithGroup4: e_2 = d2.f_2.i
        val invokeWithGroup5: e_2 = d2.f_2.c
        val invoke = k0_2.a(topPadding, shadow, composer, 48)
        val composerImpl = composer as q_2
        val rememberCompositionContext = composerImpl.P
        val startStopFlag = composerImpl.m()
        val invoke2 = e1.a_2.c(padding, composer)
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(invokeWithGroup)
        } else {
            composerImpl.j0()
        }
        d_2.V(invoke, composer, invokeWithGroup2)
        d_2.V(startStopFlag, composer, invokeWithGroup3)
        if (composerImpl.O || composerImpl.N() != rememberCompositionContext) {
            hg.b_2.r(rememberCompositionContext, composerImpl, rememberCompositionContext, invokeWithGroup4)
        }
        d_2.V(invoke2, composer, invokeWithGroup5)
        // The column's modifier is baseModifier passed through z.m0_2.a with 1.0f, unlike the
        // row's padded modifier.
        val weightModifier = z.m0_2.a(
            baseModifier,
            1.0f
        )
        val horizontalAlignment = z.s_2.a(
            i_2.c,
            e1.b_2.z,
            composer,
            0
        )
        val rememberCompositionContext2 = composerImpl.P
        val startStopFlag2 = composerImpl.m()
        val invoke3 = e1.a_2.c(
            weightModifier,
            composer
        )
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(invokeWithGroup)
        } else {
            composerImpl.j0()
        }
        d_2.V(horizontalAlignment, composer, invokeWithGroup2)
        d_2.V(startStopFlag2, composer, invokeWithGroup3)
        if (composerImpl.O || composerImpl.N() != rememberCompositionContext2) {
            hg.b_2.r(rememberCompositionContext2, composerImpl, rememberCompositionContext2, invokeWithGroup4)
        }
        d_2.V(invoke3, composer, invokeWithGroup5)
        // Label in TextMuted with size argument 11, followed by a 2f gap before the value line.
        b3_2.b(end, null, TextMuted, android.support.v4.media.session.h_2.D(11), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058)
        z.b_2.b(
            androidx.compose.foundation.layout.c_2.h(
                baseModifier,
                2f
            ),
            composer
        )
        // Badge branch: a nested row opens and closes inside its own W(1460056713) group, so both
        // branches end with the column still open for the q(true) below.
        if (endMargin != null) {
            composerImpl.W(1460056713)
            val badgeRowPolicy = k0_2.a(topPadding, shadow, composer, 48)
            val rememberCompositionContext3 = composerImpl.P
            val startStopFlag3 = composerImpl.m()
            val invoke4 = e1.a_2.c(
                baseModifier,
                composer
            )
            composerImpl.a0()
            if (composerImpl.O) {
                composerImpl.l(invokeWithGroup)
            } else {
                composerImpl.j0()
            }
            d_2.V(badgeRowPolicy, composer, invokeWithGroup2)
            d_2.V(startStopFlag3, composer, invokeWithGroup3)
            if (composerImpl.O || composerImpl.N() != rememberCompositionContext3) {
                hg.b_2.r(rememberCompositionContext3, composerImpl, rememberCompositionContext3, invokeWithGroup4)
            }
            d_2.V(invoke4, composer, invokeWithGroup5)
            // Small round badge in the value's color, followed by the value text
            val badgeSize = 6f
            val shape = g0.f_2.a
            // The badge modifier chains c_2.o with badgeSize, g8.a_2.k with g0.f_2.a, and a_2.b
            // with endMargin.a_3 and l1.l0_2.a; the gap after the badge reuses badgeSize, 6f.
            z.n_2.a(
                androidx.compose.foundation.a_2.b(
                    g8.a_2.k(
                        androidx.compose.foundation.layout.c_2.o(baseModifier, badgeSize),
                        shape
                    ),
                    endMargin.a_3,
                    l1.l0_2.a
                ),
                composer,
                0
            )
            z.b_2.b(
                androidx.compose.foundation.layout.c_2.r(
                    baseModifier,
                    badgeSize
                ),
                composer
            )
            b3_2.b(initialVelocity, null, TextMain, android.support.v4.media.session.h_2.D(14), null, r2.k_2.u, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026)
            composerImpl.q(true)
            composerImpl.q(false)
        } else {
            // Without a badge color, the value is drawn with the same arguments as in the badge
            // branch, directly in the column.
            composerImpl.W(1460594160)
            b3_2.b(initialVelocity, null, TextMain, android.support.v4.media.session.h_2.D(14), null, r2.k_2.u, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026)
            composerImpl.q(false)
        }
        composerImpl.q(true)
        composerImpl.W(-1163268883)
        // The chevron needs both a non-null onClick and premiumInfoCardFocused(isFocused)
        // returning true; a focused card without onClick shows none.
        if (start != null && premiumInfoCardFocused(colorScheme)) {
            b3_2.b("›", null, AccentCyan, android.support.v4.media.session.h_2.D(18), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3462, 0, 131058)
        }
        composerImpl.q(false)
        // Closes the outer row opened by the first a0() call.
        composerImpl.q(true)
        return a0_2.a
    }
}
