/*
 * Matches NoTextButton line for line. It sends the common_no string and TextMain to b3_2.b, unless
 * the 0x11 mask yields 0x10 and E() is true, in which case only R() runs.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.R
import ma.a_2
import q0.b3_2
import s0.n_2
import s0.q_2
import z.m0_2

/**
 * The m0_2 argument goes through the Function3 signature alongside composer and changed. Only
 * composer and changed take part in the branch.
 */
internal object NoTextButtonCopy : Function3<m0_2, n_2, Int, Unit> {
    override fun invoke(
        tv: m0_2,
        composer: n_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if (changed and 0x11 == 0x10 && (composer as q_2).E()) (composer as q_2).R()
        else b3_2.b(
            a_2.T(composer, R.string.common_no),
            null, TextMain, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, composer, 0x180, 0, 0x1fffa
        )
    }
}
