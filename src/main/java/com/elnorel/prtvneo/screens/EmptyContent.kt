/*
 * Makes no call except R(), and only when changed and 3 equals 2 and E() returns true. Every other
 * input makes invoke return without doing anything.
 */
package com.elnorel.prtvneo.screens

import s0.n_2
import s0.q_2

internal object EmptyContent : Function2<n_2, Int, Unit> {
    override fun invoke(
        composer: n_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if (changed and 3 == 2 && (composer as q_2).E())
            (composer as q_2).R()
    }
}
