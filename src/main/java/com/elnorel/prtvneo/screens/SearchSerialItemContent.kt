/*
 * Draws the row at a given index of items, with a highlight flag driving its scale, background,
 * border and text style. The click handler calls onSerialSelected with the item and then
 * onDismiss, in that order. The row holds an image built from item.cover and item.name, a 12f
 * spacer and a text of the name.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.SeriesContentItem

class SearchSerialItemContent(
    private val items: List<SeriesContentItem>,
    private val onSerialSelected: (SeriesContentItem) -> Unit,
    private val onDismiss: () -> Unit
) : (a0.c_2, Int, s0.n_2, Int) -> Unit {

    /**
     * Reads state.value as a Boolean; every style choice below branches on it, e.g. true gives
     * scale 1.03 and border 2f, false gives 1.0 and 0f.
     */
    private fun isHighlighted(state: s0.i2_2): Boolean = state.value as Boolean

    override fun invoke(itemScope: a0.c_2, index: Int, composer: s0.n_2, changed: Int) {
        var dirty = changed
        // When neither 2 nor 4 is set in changed, 4 is added if itemScope differs and 2 if not;
        // index likewise adds 32 or 16 under mask 0x30.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as s0.q_2).f(itemScope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as s0.q_2).d(index)) 32 else 16)
        }
        // 0x93 is 147 (128+16+2+1), so this needs 128, 16 and 2 set and 1 clear; e.g. changed =
        // 128 with nothing differing gives 128|2|16 = 146, which passes.
        if ((dirty and 0x93) == 146) {
            val skipping = composer as s0.q_2
            if (skipping.E()) {
                skipping.R()
                return
            }
        }
        val item = items[index]
        val impl = composer as s0.q_2
        impl.W(-82143635)
        impl.W(828633156)
        val rememberedSource = impl.N()
        val empty = s0.m_2.a
        // A new interaction source comes from s0.x0_2.i only when the empty marker is read back;
        // otherwise the stored one keeps feeding highlightState.
        val interactionSource = (if (rememberedSource === empty) s0.x0_2.i(impl) else rememberedSource) as y.k_2
        impl.q(false)
        val highlightState = ig.l.w(interactionSource, impl, 6)
        val centerVertically = e1.b_2.x
        val modifierBase = e1.m_2.a
        val scaled = i8.z_2.x(androidx.compose.foundation.layout.c_2.f(modifierBase, 1.0f),
            if (isHighlighted(highlightState)) 1.03f else 1.0f)
        val cornerRadius = 10f
        val clipped = g8.a_2.k(scaled, g0.f_2.a(cornerRadius))
        val backgroundColor = if (isHighlighted(highlightState)) l1.l0_2.d(4279900718L) else l1.u_2.l
        val rectangleShape = l1.l0_2.a
        val withBackground = androidx.compose.foundation.a_2.b(clipped, backgroundColor, rectangleShape)
        val bordered = ma.a_2.j(if (isHighlighted(highlightState)) 2f else 0f,
            if (isHighlighted(highlightState)) AccentPurple else l1.u_2.l, withBackground, g0.f_2.a(cornerRadius))

        impl.W(828658154)
        // Rebuilt when either callback or the item changed, so a click never reports a stale item.
        val clickChanged = impl.f(onSerialSelected) or impl.h(item) or impl.f(onDismiss)
        var rememberedClick = impl.N()
        if (clickChanged || rememberedClick === empty) {
            rememberedClick = {
                onSerialSelected(item)
                onDismiss()
            }
            impl.g0(rememberedClick)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = rememberedClick as () -> Unit
        impl.q(false)
        val rowModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.e(bordered, interactionSource, null, false, null, onClick, 28), 8f)

        val rowPolicy = z.k0_2.a(z.i_2.a, centerVertically, impl, 48)
        val compoundKey = impl.P
        val locals = impl.m()
        val materialized = e1.a_2.c(rowModifier, impl)
        val factory = d2.f_2.b
        // Start the row node: create it when inserting, reuse it otherwise
        impl.a0()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.j0()
        }
        s0.d_2.V(rowPolicy, impl, d2.f_2.f)
        s0.d_2.V(locals, impl, d2.f_2.e)
        val setCompoundHash = d2.f_2.i
        if (impl.O || impl.N() != compoundKey) {
            hg.b_2.r(compoundKey, impl, compoundKey, setCompoundHash)
        }
        s0.d_2.V(materialized, impl, d2.f_2.c)

        val cover = item.cover
        // A null cover is passed on as an empty string, while item.name is passed as is, possibly
        // null.
        ye.a_2.a(w8.o_2.e(cover ?: "", impl, 0), item.name,
            androidx.compose.foundation.a_2.b(g8.a_2.k(androidx.compose.foundation.layout.c_2.o(modifierBase, 56f),
                g0.f_2.a(6f)), l1.u_2.c, rectangleShape), null, b2.h_2.a, 0.0f, impl, 24576, 104)
        z.b_2.b(androidx.compose.foundation.layout.c_2.r(modifierBase, 12f), impl)
        val name = item.name
        // A null name shows as empty text; the text color and weight arguments also switch on the
        // highlight flag.
        val title = name ?: ""
        q0.b3_2.b(title, null,
            if (isHighlighted(highlightState)) l1.u_2.f else l1.l0_2.d(4291611852L),
            android.support.v4.media.session.h_2.D(14), null,
            if (isHighlighted(highlightState)) r2.k_2.v else r2.k_2.t,
            0L, null, 0L, 0, false, 0, 0, null, impl, 3072, 0, 131026)
        impl.q(true)
        impl.q(false)
    }
}
