/*
 * Draws the profile change hint inside a parent set up like the header's, using z.i_2.c and
 * e1.b_2.A. In call order it emits: a gap of 16; a 60 by 1 divider painted with three stops
 * (transparent, TextSecondary passed with 0.3 to l1.u_2.c, transparent again); a gap of 12; and
 * the profiles_change_hint text in TextSecondary with 0.7 at h_2.D(12). q(true) follows the text.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import q0.b3_2
import s.r_2 as AnimatedVisibilityScope
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** Hint: cum schimbi profilul */
internal val profilePickerHint: (AnimatedVisibilityScope, Composer, Int) -> Unit =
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
            // The O flag decides between l with nodeFactory and j0, and it is read again below for
            // the compound-key step.
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.j0()
        }
        s0.d_2.V(measurePolicy, composer, d2.f_2.f)
        s0.d_2.V(localMap, composer, d2.f_2.e)
        val setCompoundHash = d2.f_2.i
        if (composerImpl.O || composerImpl.N() != compoundKey) {
            // Runs if O is set or N() differs from compoundKey; otherwise the key is left as is
            // and only materialized is stored next.
            hg.b_2.r(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        s0.d_2.V(materialized, composer, d2.f_2.c)
        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 16.0f), composer)

        // Divider
        val dividerModifier = androidx.compose.foundation.layout.c_2.h(
            androidx.compose.foundation.layout.c_2.r(modifier, 60.0f),
            1.0f
        )
        val transparent = l1.u_2.l
        val dividerColors = arrayOf(
            l1.u_2(transparent),
            l1.u_2(l1.u_2.c(TextSecondary, 0.3f)),
            l1.u_2(transparent)
        )
        z.n_2.a(
            androidx.compose.foundation.a_2.a(dividerModifier, he.c_2.r(ke.o_2.R(dividerColors), 0.0f, 0.0f, 14), null, 6),
            composer,
            6
        )

        z.b_2.b(androidx.compose.foundation.layout.c_2.h(modifier, 12.0f), composer)

        b3_2.b(
            ma.a_2.T(composer, R.string.profiles_change_hint), null, l1.u_2.c(TextSecondary, 0.7f),
            android.support.v4.media.session.h_2.D(12), null, r2.k_2.t, 0L, null, 0L, 0, false, 0, 0, null, composer,
            200064, 0, 131026
        )
        composerImpl.q(true)
    }
