/*
 * Draws the exit-app confirmation card: a 380-wide rounded panel with a two-color fill and border,
 * holding a logo, a title and a message from string resources, a thin divider, and a row with a
 * "no" and a "yes" button. The "no" button calls onDismiss and the "yes" button calls onConfirm.
 * Each button's focus flag lives in the state object passed in. A cached focus listener writes
 * that flag, and the colors, border width and cached scale block read it. Layout nodes are opened
 * box, then column, then row, and the single call at the end follows all three.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import j1.t_2
import l1.n0
import q0.b3_2
import s0.d_2
import z.i_2
import z.k0_2

/**
 * focusNo is attached only to the "no" button's modifier, so a focus request through it lands on
 * "no" and never on "yes". The two state objects are shared with the companion helpers and the
 * button content classes.
 */
internal class ExitAppDialogLambda(
    private val onDismiss: () -> Unit,
    private val focusNo: j1.p_2,
    private val onConfirm: () -> Unit,
    private val isFocusedNo: s0.w0_2<Boolean>,
    private val isFocusedYes: s0.w0_2<Boolean>,
) : Function2<s0.n_2, Int, Unit> {
    override fun invoke(composer: s0.n_2, changed: Int) {
        // The early return happens only when the low two bits of changed equal 2 and E() returns
        // true. In that case R() runs and nothing below is emitted on this pass.
        if ((changed and 3) == 2) {
            val skipComposer = composer as s0.q_2
            if (skipComposer.E()) {
                skipComposer.R()
                return
            }
        }
        // The modifier order matters. The size comes first, then the 20-radius clip, then the
        // fill, then a 1-wide border with the same 20 radius, and the 28 padding comes last so the
        // content sits inside the border.
        val dialogWidth = 380f
        val modifier = e1.m_2.a
        val sized = androidx.compose.foundation.layout.c_2.r(modifier, dialogWidth)
        val cornerRadius = 20f
        val clipped = g8.a_2.k(sized, g0.f_2.a(cornerRadius))
        val backgroundColors = arrayOf(
            l1.u_2(l1.l0_2.d(4279046432L)),
            l1.u_2(l1.l0_2.d(4279441459L)),
        )
        val withBackground = androidx.compose.foundation.a_2.a(
            clipped, he.c_2.v(ke.o_2.R(backgroundColors), 0.0f, 14), null, 6
        )
        val borderWidth = 1f
        val borderColors = arrayOf(
            l1.u_2(l1.l0_2.c(872349951)),
            l1.u_2(l1.l0_2.c(301924607)),
        )
        val bordered = ma.a_2.k(
            withBackground, borderWidth, he.c_2.v(ke.o_2.R(borderColors), 0.0f, 14), g0.f_2.a(cornerRadius)
        )
        // padding is reused below as the 28-high spacer above the divider, so changing it also
        // changes that gap.
        val padding = 28f
        val padded = androidx.compose.foundation.layout.a_2.k(bordered, padding)

        // Outer box holding the dialog card
        val boxPolicy = z.n_2.e(e1.b_2.a, false)
        // Each of the three layout nodes repeats the same sequence. It reads P and m(),
        // materializes the modifier, calls a0(), then calls l(createNode) when O is true or j0()
        // otherwise. After that it sets the measure policy and the locals, sets the key only when
        // needed, and sets the modifier last.
        val composerImpl = composer as s0.q_2
        val boxKey = composerImpl.P
        val boxLocals = composerImpl.m()
        val boxModifier = e1.a_2.c(padded, composer)
        val createNode = d2.f_2.b
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(createNode)
        } else {
            composerImpl.j0()
        }
        val setMeasurePolicy = d2.f_2.f
        d_2.V(boxPolicy, composer, setMeasurePolicy)
        val setLocals = d2.f_2.e
        d_2.V(boxLocals, composer, setLocals)
        val setKey = d2.f_2.i
        // The key is written only when O is true or when N() differs from the key captured before
        // the node was opened.
        if (composerImpl.O || composerImpl.N() != boxKey) {
            hg.b_2.r(boxKey, composerImpl, boxKey, setKey)
        }
        val setModifier = d2.f_2.c
        d_2.V(boxModifier, composer, setModifier)

        // Centered column with logo, title, message, divider and buttons
        val centered = e1.b_2.A
        // The column fills the full width (fraction 1.0) and centers its children horizontally
        // through e1.b_2.A.
        val columnModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
        val columnPolicy = z.s_2.a(i_2.c, centered, composer, 48)
        val columnKey = composerImpl.P
        val columnLocals = composerImpl.m()
        val columnMaterialized = e1.a_2.c(columnModifier, composer)
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(createNode)
        } else {
            composerImpl.j0()
        }
        d_2.V(columnPolicy, composer, setMeasurePolicy)
        d_2.V(columnLocals, composer, setLocals)
        if (composerImpl.O || composerImpl.N() != columnKey) {
            hg.b_2.r(columnKey, composerImpl, columnKey, setKey)
        }
        d_2.V(columnMaterialized, composer, setModifier)
        // The logo is drawn as a 56-square image clipped to a 12 radius, with "PRTV Neo" as its
        // description.
        val logo = j8.q_2.y(R.drawable.prtvneo, composer, 0)
        val logoSize = androidx.compose.foundation.layout.c_2.o(modifier, 56f)
        val smallRadius = 12f
        ye.a_2.a(logo, "PRTV Neo", g8.a_2.k(logoSize, g0.f_2.a(smallRadius)), null, b2.h_2.b, 0.0f, composer, 24624, 104)
        // gap serves as the 16 spacer under the logo and also as the horizontal spacing between
        // the two buttons in the row.
        val gap = 16f
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, gap), composer)
        b3_2.b(
            ma.a_2.T(composer, R.string.home_exit_title), null, l1.u_2.f, android.support.v4.media.session.h_2.D(18), null,
            r2.k_2.w, 0L, x2.i_2(3), 0L, 0, false, 0, 0, null, composer, 200064, 0, 130514
        )
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 8f), composer)
        b3_2.b(
            ma.a_2.T(composer, R.string.home_exit_msg), null, l1.l0_2.d(4287140528L),
            android.support.v4.media.session.h_2.D(14), null, null, 0L, x2.i_2(3), 0L, 0, false, 0, 0, null, composer,
            3456, 0, 130546
        )
        // The vertical spacers are 16, 8, 28 and 20. The last two reuse padding and cornerRadius,
        // so editing those card values shifts this spacing as well.
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, padding), composer)
        // The divider is a full-width box whose height is borderWidth (1), filled with a fixed
        // color.
        z.n_2.a(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), borderWidth),
                l1.l0_2.c(587137279), l1.l0_2.a
            ), composer, 6
        )
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, cornerRadius), composer)

        // Row with the "no" and "yes" buttons
        val rowModifier = androidx.compose.foundation.layout.c_2.f(modifier, 1.0f)
        // Both buttons get weight 1.0 inside this row, so they split the width left after the 16
        // gap equally.
        val rowPolicy = k0_2.a(i_2.h(gap), e1.b_2.w, composer, 6)
        val rowKey = composerImpl.P
        val rowLocals = composerImpl.m()
        val rowMaterialized = e1.a_2.c(rowModifier, composer)
        composerImpl.a0()
        if (composerImpl.O) {
            composerImpl.l(createNode)
        } else {
            composerImpl.j0()
        }
        d_2.V(rowPolicy, composer, setMeasurePolicy)
        d_2.V(rowLocals, composer, setLocals)
        if (composerImpl.O || composerImpl.N() != rowKey) {
            hg.b_2.r(rowKey, composerImpl, rowKey, setKey)
        }
        d_2.V(rowMaterialized, composer, setModifier)

        val noWeighted = z.m0_2.a(modifier, 1.0f)
        val buttonHeight = 48f
        val noModifier = androidx.compose.ui.focus.a_2.b(
            androidx.compose.foundation.layout.c_2.h(noWeighted, buttonHeight), focusNo
        )
        // The lambda is built only when N() returns the s0.m_2.a marker. Because no inputs are
        // compared, it keeps whichever isFocusedNo it captured on that first pass. The W and
        // q(false) calls bracket each cached block.
        composerImpl.W(1830396487)
        var noFocusCached = composerImpl.N()
        val empty = s0.m_2.a
        if (noFocusCached == empty) {
            noFocusCached = { state: j1.s_2 -> onNoFocusChanged(isFocusedNo, state) }
            composerImpl.g0(noFocusCached)
        }
        @Suppress("UNCHECKED_CAST")
        val noFocusListener = noFocusCached as (j1.s_2) -> Unit
        composerImpl.q(false)
        val noFocused = androidx.compose.ui.focus.a_2.c(noModifier, noFocusListener)
        composerImpl.W(1830399000)
        var noScaleCached = composerImpl.N()
        if (noScaleCached == empty) {
            noScaleCached = { layer: l1.a0_2 -> scaleNoButton(isFocusedNo, layer) }
            composerImpl.g0(noScaleCached)
        }
        @Suppress("UNCHECKED_CAST")
        val noScaleBlock = noScaleCached as (l1.a0_2) -> Unit
        composerImpl.q(false)
        val noScaled = androidx.compose.ui.graphics.a_2.a(noFocused, noScaleBlock)
        val noShape = g0.f_2.a(smallRadius)
        // When focused, the fill is the focused border color passed through l1.u_2.c with 0.2f.
        // When not focused, it is a fixed color that the "yes" button also uses unfocused.
        val noColors = q0.m_2.a(
            if (exitDialogNoFocused(isFocusedNo)) l1.u_2.c(l1.l0_2.d(4294902015L), 0.2f)
            else l1.l0_2.d(4279902006L), 0L, composer, 14
        )
        // The border is 2 wide while focused and falls back to borderWidth (1) otherwise. The
        // "yes" button follows the same rule.
        val noBorderWidth = if (exitDialogNoFocused(isFocusedNo)) 2f else borderWidth
        // The click handler is onDismiss, and the label comes from ExitAppDialogNoButtonContent,
        // which reads the same isFocusedNo state.
        q0.x0_2.a(
            onDismiss, noScaled, false, noShape, noColors, null,
            oa.g_2.C(
                if (exitDialogNoFocused(isFocusedNo)) l1.l0_2.d(4294902015L) else l1.l0_2.d(4280954960L),
                noBorderWidth
            ), null, null, a1.e_2.c(968886141, ExitAppDialogNoButtonContent(isFocusedNo), composer), composer, 805306368,
            420
        )

        // Unlike "no", this modifier gets no focus requester. The button can still receive focus
        // and report it through its listener.
        val yesModifier = androidx.compose.foundation.layout.c_2.h(z.m0_2.a(modifier, 1.0f), buttonHeight)
        composerImpl.W(1830440488)
        var yesFocusCached = composerImpl.N()
        if (yesFocusCached == empty) {
            yesFocusCached = { state: j1.s_2 -> onYesFocusChanged(isFocusedYes, state) }
            composerImpl.g0(yesFocusCached)
        }
        @Suppress("UNCHECKED_CAST")
        val yesFocusListener = yesFocusCached as (j1.s_2) -> Unit
        composerImpl.q(false)
        val yesFocused = androidx.compose.ui.focus.a_2.c(yesModifier, yesFocusListener)
        composerImpl.W(1830443034)
        var yesScaleCached = composerImpl.N()
        if (yesScaleCached == empty) {
            yesScaleCached = { layer: l1.a0_2 -> scaleYesButton(isFocusedYes, layer) }
            composerImpl.g0(yesScaleCached)
        }
        @Suppress("UNCHECKED_CAST")
        val yesScaleBlock = yesScaleCached as (l1.a0_2) -> Unit
        composerImpl.q(false)
        val yesScaled = androidx.compose.ui.graphics.a_2.a(yesFocused, yesScaleBlock)
        val yesShape = g0.f_2.a(smallRadius)
        // Unlike "no", the focused "yes" fill uses the focus color directly rather than passing it
        // through l1.u_2.c with 0.2f.
        val yesColors = q0.m_2.a(
            if (exitDialogYesFocused(isFocusedYes)) l1.l0_2.d(4294902015L) else l1.l0_2.d(4279902006L),
            0L, composer, 14
        )
        val yesBorderWidth = if (exitDialogYesFocused(isFocusedYes)) 2f else borderWidth
        // The click handler is onConfirm, and the label comes from ExitAppDialogYesButtonContent
        // using isFocusedYes.
        q0.x0_2.a(
            onConfirm, yesScaled, false, yesShape, yesColors, null,
            oa.g_2.C(
                if (exitDialogYesFocused(isFocusedYes)) l1.l0_2.d(4294902015L) else l1.l0_2.d(4280954960L),
                yesBorderWidth
            ), null, null, a1.e_2.c(326380198, ExitAppDialogYesButtonContent(isFocusedYes), composer), composer,
            805306368, 420
        )
        // This call runs after the row, column and box contents have all been emitted, matching
        // the three nodes opened above.
        hg.b_2.w(composerImpl, true, true, true)
    }

    companion object {
        /**
         * Casts the focus state to t_2 and stores a() into isFocusedNo. The colors, border and
         * scale of the "no" button are derived from that flag.
         */
        private fun onNoFocusChanged(isFocusedNo: s0.w0_2<Boolean>, focusState: j1.s_2) {
            setExitDialogNoFocused(isFocusedNo, (focusState as t_2).a())
        }

        // Slightly enlarges the "no" button while it has focus
        private fun scaleNoButton(isFocusedNo: s0.w0_2<Boolean>, graphicsLayer: l1.a0_2) {
            // Both g and h always receive the same value. For example, when the flag is true both
            // get 1.04, and when it is false both get 1.0.
            val scale = if (exitDialogNoFocused(isFocusedNo)) 1.04f else 1.0f
            val layerScope = graphicsLayer as n0
            layerScope.g(scale)
            layerScope.h(if (exitDialogNoFocused(isFocusedNo)) 1.04f else 1.0f)
        }

        /**
         * Mirrors onNoFocusChanged for the "yes" button, writing a() into isFocusedYes.
         */
        private fun onYesFocusChanged(isFocusedYes: s0.w0_2<Boolean>, focusState: j1.s_2) {
            setExitDialogYesFocused(isFocusedYes, (focusState as t_2).a())
        }

        // Slightly enlarges the "yes" button while it has focus
        private fun scaleYesButton(isFocusedYes: s0.w0_2<Boolean>, graphicsLayer: l1.a0_2) {
            // Same rule as the "no" button: a focused flag sends 1.04 to both g and h, and an
            // unfocused flag sends 1.0.
            val scale = if (exitDialogYesFocused(isFocusedYes)) 1.04f else 1.0f
            val layerScope = graphicsLayer as n0
            layerScope.g(scale)
            layerScope.h(if (exitDialogYesFocused(isFocusedYes)) 1.04f else 1.0f)
        }
    }
}
