/*
 * Passes the literal "Da" instead of an a_2.T resource lookup, colored ErrorRed, to b3_2.b. The
 * resource-based objects pass 0x180 where this one passes 0x186. R() runs instead when changed
 * masks to 0x10 and E() holds.
 */
package com.elnorel.prtvneo.screens

import q0.b3_2
import s0.n_2
import s0.q_2
import z.m0_2

internal object DaButton : Function3<m0_2, n_2, Int, Unit> {
    override fun invoke(
        tv: m0_2,
        composer: n_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if (changed and 0x11 == 0x10 && (composer as q_2).E())
            (composer as q_2).R()
        else b3_2.b(
            "Da",
            null, ErrorRed, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, composer, 0x186, 0, 0x1fffa
        )
    }
}
