/*
 * Draws one search result as a clickable row holding an image built from posterUrl and the movie
 * title. The four-argument invoke casts and forwards to the typed invoke. A remembered interaction
 * source feeds both ig.l.w, which yields focusedState, and the click modifier. Focus on the row
 * therefore restyles its scale, background, border, text colour and weight. Clicks run a cached
 * VodSearchMovieClick, which applies the child-profile check before passing the movie on.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import com.elnorel.prtvneo.models.CoreVodMovie
import i8.z_2
import je.a0_2
import kotlin.jvm.internal.Lambda
import q0.b3_2
import s0.d_2
import z.i_2
import z.k0_2

class VodSearchResultItem(
    private val items: List<*>,
    private val isChildProfile: Boolean,
    private val context: Context,
    private val onMovieSelected: we.c_2,
    private val onDismiss: we.a_2,
) : Lambda<Any?>(4), we.g_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as a0.c_2, (p2 as Number).toInt(), p3 as s0.n_2, (p4 as Number).toInt())
        return a0_2.a
    }

    fun invoke(scope: a0.c_2, index: Int, composer: s0.n_2, changed: Int) {
        // The change bits are set as in the category item. For example, changed = 0 with f(scope)
        // true and d(index) false gives 4 or 16 = 20. Then 20 and 0x93 is 16, not 146, so the row
        // is drawn without asking E().
        val dirtyScope = if ((changed and 6) == 0) {
            changed or (if ((composer as s0.q_2).f(scope)) 4 else 2)
        } else {
            changed
        }
        val dirty = if ((changed and 0x30) == 0) {
            dirtyScope or (if ((composer as s0.q_2).d(index)) 32 else 16)
        } else {
            dirtyScope
        }
        if ((dirty and 0x93) == 146) {
            val skipping = composer as s0.q_2
            if (skipping.E()) {
                skipping.R()
                return
            }
        }
        // An out-of-range index throws from List.get, and a non-CoreVodMovie element throws
        // ClassCastException.
        val movie = items[index] as CoreVodMovie
        val impl = composer as s0.q_2
        impl.W(-1027768048)
        impl.W(-1002986465)
        val remembered = impl.N()
        val empty = s0.m_2.a
        // The stored value is reused unless it is the sentinel, in which case s0.x0_2.i(impl)
        // supplies the interaction source.
        val interactionSource = (if (remembered === empty) s0.x0_2.i(impl) else remembered) as y.k_2
        impl.q(false)
        // Every focus-dependent choice below calls the same lambda$7 helper on focusedState, so
        // they all agree within one call.
        val focusedState = ig.l.w(interactionSource, impl, 6)
        val centerVertically = e1.b_2.x
        val modifierRoot = e1.m_2.a
        // Focused rows are slightly enlarged, highlighted and outlined
        val scaled = z_2.x(
            androidx.compose.foundation.layout.c_2.f(modifierRoot, 1.0f),
            if (`MoviesScreenKt$VodSearchDialog$2`.`invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(focusedState)) 1.03f else 1.0f
        )
        val radius = 10f
        val clipped = g8.a_2.k(scaled, g0.f_2.a(radius))
        // When unfocused, the background and the border colour share l1.u_2.l, and the border
        // width drops to 0.
        val background = if (`MoviesScreenKt$VodSearchDialog$2`.`invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(focusedState)) {
            l1.l0_2.d(4279900718L)
        } else {
            l1.u_2.l
        }
        val rectangle = l1.l0_2.a
        val withBackground = androidx.compose.foundation.a_2.b(clipped, background, rectangle)
        val bordered = ma.a_2.j(
            if (`MoviesScreenKt$VodSearchDialog$2`.`invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(focusedState)) 2f else 0f,
            if (`MoviesScreenKt$VodSearchDialog$2`.`invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(focusedState)) AccentPink else l1.u_2.l,
            withBackground,
            g0.f_2.a(radius)
        )
        impl.W(-1002960003)
        val clickChanged = impl.g(isChildProfile) or impl.f(movie) or impl.h(context) or
            impl.f(onMovieSelected) or impl.f(onDismiss)
        var onClick = impl.N()
        // The click handler captures five values and is rebuilt when any of them reports a change,
        // or when the slot holds the sentinel. Otherwise the stored handler is reused.
        if (clickChanged || onClick === empty) {
            val click = VodSearchMovieClick(isChildProfile, movie, context, onMovieSelected, onDismiss)
            impl.g0(click)
            onClick = click
        }
        val onClickAction = onClick as we.a_2
        impl.q(false)
        // The click modifier is applied on top of the bordered modifier with the same interaction
        // source, then a_2.k adds 8f.
        val rowModifier = androidx.compose.foundation.layout.a_2.k(
            androidx.compose.foundation.a_2.e(bordered, interactionSource, null, false, null, onClickAction, 28),
            8f
        )
        val row = k0_2.a(i_2.a, centerVertically, impl, 48)
        val compoundKey = impl.P
        val localMap = impl.m()
        val materialized = e1.a_2.c(rowModifier, impl)
        val constructor = d2.f_2.b
        impl.a0()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.j0()
        }
        d_2.V(row, impl, d2.f_2.f)
        d_2.V(localMap, impl, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        if (impl.O || impl.N() != compoundKey) {
            hg.b_2.r(compoundKey, impl, compoundKey, setCompositeKeyHash)
        }
        d_2.V(materialized, impl, d2.f_2.c)
        ye.a_2.a(
            w8.o_2.e(movie.posterUrl, impl, 0),
            movie.title,
            androidx.compose.foundation.a_2.b(
                g8.a_2.k(androidx.compose.foundation.layout.c_2.o(modifierRoot, 56f), g0.f_2.a(6f)),
                l1.u_2.c,
                rectangle
            ),
            null,
            b2.h_2.a,
            0.0f,
            impl,
            24576,
            104
        )
        z.b_2.b(androidx.compose.foundation.layout.c_2.r(modifierRoot, 12f), impl)
        val title = movie.title
        // A null title becomes "" for the text, while the image call above receives the raw title,
        // which may be null.
        val text = title ?: ""
        // The text colour and r2.k_2 weight switch between two fixed choices depending on focus.
        b3_2.b(
            text,
            null,
            if (`MoviesScreenKt$VodSearchDialog$2`.`invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(focusedState)) l1.u_2.f else l1.l0_2.d(4291611852L),
            android.support.v4.media.session.h_2.D(14),
            null,
            if (`MoviesScreenKt$VodSearchDialog$2`.`invoke$lambda$13$lambda$12$lambda$11$lambda$10$lambda$7`(focusedState)) r2.k_2.v else r2.k_2.t,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            impl,
            3072,
            0,
            131026
        )
        // q(true) closes the row opened by a0, and q(false) closes the outer W(-1027768048) call.
        // Both inner W calls were closed earlier.
        impl.q(true)
        impl.q(false)
    }
}
