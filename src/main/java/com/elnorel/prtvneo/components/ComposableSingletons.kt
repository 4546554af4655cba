/*
 * Holds one composable lambda that is created once and reused. Its body skips when the changed
 * flags and the composer allow it; otherwise it calls z.b_2.b with a modifier built from e1.m_2.a
 * and 16f.
 */
package com.elnorel.prtvneo.components

import a1.d_2
import app.functions.m_2
import s0.n_2
import s0.q_2
import we.f_2

public object ComposableSingletons {
    internal val lambda_1: f_2 =
        d_2(437693579, { item: m_2, composer: n_2, i: Int ->
            if ((i and 0x11) == 16 && (composer as q_2).E()) {
                (composer as q_2).R()
            } else {
                z.b_2.b(androidx.compose.foundation.layout.c_2.h(e1.m_2.a, 16f), composer)
            }
        }, false)
}
