/*
 * Passes a fixed one-character string and accentColor to b3_2.b as a reusable lambda.
 */
package com.elnorel.prtvneo.screens

import q0.b3_2
import s.r_2

internal class ProfileCardArrowLambda(private val accentColor: Long) : we.f_2<r_2, s0.n_2, Int, Unit> {
    override fun invoke(thisAnimatedVisibility: r_2, composer: s0.n_2, flags: Int) {
        // The receiver and flags are never read; only accentColor and composer vary between calls.
        b3_2.b(
            "\u203A",
            null,
            accentColor,
            android.support.v4.media.session.h_2.D(22),
            null,
            r2.k_2.w,
            0L,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            composer,
            199686,
            0,
            131026,
        )
    }
}
