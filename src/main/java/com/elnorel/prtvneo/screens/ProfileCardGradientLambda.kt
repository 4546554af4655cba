/*
 * Gives an area derived from e1.m_2.a a background from he.c_2.r, built on three colours drawn
 * from accentColor.
 */
package com.elnorel.prtvneo.screens

import s.r_2

internal class ProfileCardGradientLambda(private val accentColor: Long) : we.f_2<r_2, s0.n_2, Int, Unit> {
    override fun invoke(thisAnimatedVisibility: r_2, composer: s0.n_2, flags: Int) {
        val modifier = androidx.compose.foundation.layout.c_2.h(
            androidx.compose.foundation.layout.c_2.f(e1.m_2.a, 1.0f),
            2
        )
        // The entries go in order: accentColor with 0.8f, accentColor with 0.1f, then l1.u_2.l, so
        // the 0.8f entry comes first and l1.u_2.l comes last.
        val colors = arrayOfNulls<l1.u_2>(3)
        val first = l1.u_2.c(accentColor, 0.8f)
        colors[0] = l1.u_2(first)
        val second = l1.u_2.c(accentColor, 0.1f)
        colors[1] = l1.u_2(second)
        val transparent = l1.u_2.l
        colors[2] = l1.u_2(transparent)
        z.n_2.a(
            androidx.compose.foundation.a_2.a(
                modifier,
                he.c_2.r(ke.o_2.R(colors), 0.0f, 0.0f, 14),
                null,
                6
            ),
            composer,
            0
        )
    }
}
