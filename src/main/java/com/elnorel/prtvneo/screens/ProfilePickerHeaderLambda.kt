/*
 * Draws the profile picker header inside one parent whose measurePolicy comes from z.i_2.c and
 * alignment e1.b_2.A. The parent is set up with the same a0, O branch, V and compound-key sequence
 * as the hint. In call order it emits: a 40 by 3 accent line painted from AccentCyan to
 * AccentMagenta with g0.f_2.a(2); a gap of 20; the profiles_who_watching title in TextPrimary at
 * h_2.D(28) with an extra m2.i0_2 style; a gap of 6; and a TextSecondary subtitle at h_2.D(13).
 * The subtitle is a string literal, while the title is looked up from R.string.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import q0.b3_2
import s.r_2 as AnimatedVisibilityScope
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** Header: linie de accent + titlu + subtitlu. */
internal val profilePickerHeader: (AnimatedVisibilityScope, Composer, Int) -> Unit =
    { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
        val horizontalAlignment = e1.b_2.A
        val measurePolicy = z.s_2.a(z.i_2.c, horizontalAlignment, composer, 48)
        val composerImpl = composer as ComposerImpl
        val compoundKey = composerImpl.P
        val localMap = composerImpl.m()
        val modifier = e1.m_2.a
        val materialized = e1.a_2.c(modifier, composer)
        val nodeFactory = d2.f_2.b
        val applier = composerImpl.a
        composerImpl.a0()
        if (composerImpl.O) {
            // Only when O is set does nodeFactory reach l; otherwise j0 runs, and O is checked
            // again before the compound-key step.
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        s0.d_2.V(measurePolicy, composer, d2.f_2.f)
        s0.d_2.V(localMap, composer, d2.f_2.e)
        val setCompoundHash = d2.f_2.i
        if (composerImpl.O || composerImpl.N() != compoundKey) {
            // Also runs when N() no longer matches the compoundKey captured before a0, not only
            // when O is set.
            hg.b_2.r(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        s0.d_2.V(materialized, composer, d2.f_2.c)

        // Linie de accent
        val accentLineModifier = g8.a_2.k(
            androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.r(modifier, 40.0f), 3.0f),
            g0.f_2.a(2)
        )
        val accentColors = arrayOf(
            l1.u_2(AccentCyan),
            l1.u_2(AccentMagenta)
        )
        z.n_2.a(
            androidx.compose.foundation.a_2.a(accentLineModifier, he.c_2.r(ke.o_2.R(accentColors), 0.0f, 0.0f, 14), null, 6),
            composer,
            0
        )
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 20.0f), composer)
        b3_2.b(
            ma.a_2.T(composer, R.string.profiles_who_watching), null, TextPrimary,
            android.support.v4.media.session.h_2.D(28), null, r2.k_2.w, 0L, null, 0L, 0, false, 0, 0,
            m2.i0_2(
                0L, 0L, null, 0L,
                l1.p0_2(l1.l0_2.c(1073741824), ig.d_2.d(0.0f, 4.0f), 12.0f),
                0, 0L, 16769023
            ),
            composer, 200064, 1572864, 65490
        )
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 6.0f), composer)
        b3_2.b(
            "Profilurile sunt sincronizate pe toate dispozitivele", null, TextSecondary,
            android.support.v4.media.session.h_2.D(13), null, r2.k_2.t, 0L, null, 0L, 0, false, 0, 0, null, composer,
            200070, 0, 131026
        )
        composerImpl.q(true)
    }
