/*
 * Four composable lambdas, each built by passing d_2 a fixed integer key, a body and false; every
 * body takes a composer and a changed bitmask. Each body first checks the low two bits of changed
 * together with E() on the composer, and calls R() when both pass. Otherwise the bodies hand
 * q0.t0_2.b the ArrowBack vector with a "Back" label, hand q0.p1_2.a AccentPink at width 2, hand
 * q0.t0_2.b the Movie vector at 24, and hand q0.t0_2.b the vector from ig.d_2.r() at 16.
 */
package com.elnorel.prtvneo.screens

import a1.d_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Movie

/**
 * The skip test needs changed and 3 to be exactly 2: changed = 6 gives 6 and 3 = 2, so R() runs if
 * E() is true; changed = 0 or 3 always draws.
 */
internal val movieDetailsLambda1: (s0.n_2, Int) -> Unit =
    d_2(
        1803463755,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                q0.t0_2.b(Icons.AutoMirrored.Filled.ArrowBack, "Back", e1.m_2.a, l1.u_2.f, composer, 0, 0)
            }
        },
        false,
    )

internal val movieDetailsLambda2: (s0.n_2, Int) -> Unit =
    d_2(
        1548595216,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                q0.p1_2.a(
                    androidx.compose.foundation.layout.c_2.p(e1.m_2.a, 32f), AccentPink, 2f, 0L, 0, composer, 0, 24)
            }
        },
        false,
    )

internal val movieDetailsLambda3: (s0.n_2, Int) -> Unit =
    d_2(
        1466982591,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // Unlike the back arrow, no label is given here (null).
                q0.t0_2.b(
                    Icons.Default.Movie, null, androidx.compose.foundation.layout.c_2.p(e1.m_2.a, 24f), l1.u_2.f, composer, 0, 0)
            }
        },
        false,
    )

internal val movieDetailsLambda4: (s0.n_2, Int) -> Unit =
    d_2(
        -376715488,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // The colour is l1.u_2.f passed through l1.u_2.c with 0.6f, and the flags are 3504
                // where the other three bodies pass 0.
                q0.t0_2.b(
                    ig.d_2.r(), null, androidx.compose.foundation.layout.c_2.o(e1.m_2.a, 16f), l1.u_2.c(l1.u_2.f, 0.6f), composer, 3504, 0)
            }
        },
        false,
    )
