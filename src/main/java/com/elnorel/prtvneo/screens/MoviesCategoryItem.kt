/*
 * Draws one category group of the movies list as a column item. The four-argument invoke only
 * casts its arguments and forwards them to the typed invoke. The typed invoke reads the
 * VodViewModel.VodCategoryGroup at the given index, picks an accent colour from its name, emits an
 * optional header, and then emits a horizontal row of that group's movies. For child profiles the
 * whole group is dropped when isAdultName accepts its name; otherwise single movies are filtered
 * out before the row is built. The filtered list and the row content lambda are kept between calls
 * and rebuilt only when an input they depend on reports a change.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.viewmodel.VodViewModel
import je.a0_2
import kotlin.jvm.internal.Lambda
import s0.d_2
import z.i_2

class MoviesCategoryItem(
    private val items: List<*>,
    private val isChildProfile: Boolean,
    private val isTv: Boolean,
    private val navController: m7.q_2,
    private val context: Context,
) : Lambda<Any?>(4), we.g_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as a0.c_2, (p2 as Number).toInt(), p3 as s0.n_2, (p4 as Number).toInt())
        return a0_2.a
    }

    fun invoke(scope: a0.c_2, index: Int, composer: s0.n_2, changed: Int) {
        // Each parameter gets its own change bits. When the bits under mask 6 are clear, f(scope)
        // picks 4 or 2. When the bits under mask 0x30 are clear, d(index) picks 32 or 16.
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
        // Skipping is tried only when the masked value is exactly 146. For example, with changed =
        // 128 and both checks false, dirtyScope is 130 and dirty is 146, and 146 and 0x93 is 146.
        // In that case E() is asked, and a true answer calls R() and returns without drawing.
        if ((dirty and 0x93) == 146) {
            val skipping = composer as s0.q_2
            if (skipping.E()) {
                skipping.R()
                return
            }
        }
        // An index outside the list throws from List.get. An element that is not a
        // VodCategoryGroup throws ClassCastException.
        val group = items[index] as VodViewModel.VodCategoryGroup
        val impl = composer as s0.q_2
        impl.W(625486980)
        // Kids profiles skip adult categories entirely
        if (isChildProfile && isAdultName(group.categoryName)) {
            // The early return still calls q(false), so the W call above stays paired just as it
            // is on the full path.
            impl.q(false)
            return
        }
        // Header accent colour picked from keywords in the category name
        val accent = if (ff.j_2.r0(group.categoryName, "4K", true)) {
            AccentOrange
        } else if (ff.j_2.r0(group.categoryName, "ac\u021biune", true)
            || ff.j_2.r0(group.categoryName, "actiune", true)
        ) {
            AccentRed
        } else if (ff.j_2.r0(group.categoryName, "comedie", true)) {
            l1.l0_2.d(4283096704L)
        } else if (ff.j_2.r0(group.categoryName, "dram\u0103", true)
            || ff.j_2.r0(group.categoryName, "drama", true)
        ) {
            AccentPurple
        } else if (ff.j_2.r0(group.categoryName, "horror", true)) {
            l1.l0_2.d(4293870660L)
        } else if (ff.j_2.r0(group.categoryName, "rom\u00e2ne\u0219ti", true)
            || ff.j_2.r0(group.categoryName, "romanesti", true)
        ) {
            AccentCyan
        } else {
            AccentPink
        }
        val modifierRoot = e1.m_2.a
        val sectionModifier = androidx.compose.foundation.layout.a_2.o(modifierRoot, 0.0f, 0.0f, 0.0f, 8f, 7)
        val column = z.s_2.a(i_2.c, e1.b_2.z, impl, 0)
        val compoundKey = impl.P
        val localMap = impl.m()
        val materialized = e1.a_2.c(sectionModifier, impl)
        val constructor = d2.f_2.b
        impl.a0()
        if (impl.O) {
            impl.l(constructor)
        } else {
            impl.j0()
        }
        d_2.V(column, impl, d2.f_2.f)
        d_2.V(localMap, impl, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        if (impl.O || impl.N() != compoundKey) {
            hg.b_2.r(compoundKey, impl, compoundKey, setCompositeKeyHash)
        }
        d_2.V(materialized, impl, d2.f_2.c)
        impl.W(1453194350)
        // The header is emitted only when C0 returns false for the name, and it receives the
        // accent chosen above.
        if (!ff.j_2.C0(group.categoryName)) {
            `_access$SectionHeaderAccent_FNF3uiM`(group.categoryName, null, accent, impl, 0, 2)
        }
        impl.q(false)
        val movies = group.movies
        impl.W(1453200995)
        val moviesChanged = impl.f(movies) or impl.g(isChildProfile)
        var visibleMovies = impl.N()
        val empty = s0.m_2.a
        // The list is rebuilt when movies or isChildProfile reports a change, or when the slot
        // holds the sentinel s0.m_2.a. For other profiles every movie is copied. For a child
        // profile a movie is dropped when isAdultName(title) is true or isAdult is exactly true,
        // so a null isAdult keeps the movie.
        if (moviesChanged || visibleMovies === empty) {
            val filtered = ArrayList<CoreVodMovie>()
            visibleMovies = filtered
            for (movie in group.movies) {
                if (isChildProfile && (isAdultName(movie.title) || movie.isAdult == true)) {
                    continue
                }
                filtered.add(movie)
            }
            impl.g0(visibleMovies)
        }
        val visibleList = visibleMovies as List<*>
        impl.q(false)
        val contentPadding = androidx.compose.foundation.layout.a_2.a(16f, 0.0f, 2)
        val spacing = 12f
        val arrangement = i_2.h(spacing)
        val rowModifier = androidx.compose.foundation.layout.a_2.o(modifierRoot, 0.0f, 0.0f, 0.0f, spacing, 7)
        impl.W(1453215784)
        val rowChanged = impl.h(visibleList) or impl.g(isTv) or impl.h(navController) or
            impl.g(isChildProfile) or impl.h(context)
        var rowContent = impl.N()
        // The row lambda captures all five values, so a change in any of them builds and stores a
        // new instance. Otherwise the stored one is reused.
        if (rowChanged || rowContent === empty) {
            rowContent = `MoviesScreenKt$MoviesScreen$3$1$5$1$1$1`(
                visibleList,
                isTv,
                navController,
                isChildProfile,
                context
            )
            impl.g0(rowContent)
        }
        val rowContentLambda = rowContent as we.c_2
        impl.q(false)
        a.a_2.g(rowModifier, null, contentPadding, arrangement, null, null, false, rowContentLambda, impl, 24966, 234)
        // q(true) closes the group opened by a0, and the final q(false) closes the W call made
        // before the profile check.
        impl.q(true)
        impl.q(false)
    }
}
