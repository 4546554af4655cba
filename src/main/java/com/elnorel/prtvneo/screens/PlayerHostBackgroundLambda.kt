/*
 * Paints a background for the player host. It ignores its AnimatedVisibilityScope and emits one
 * parent, built from boxModifier with fraction 1.0, that holds two painted children. The first
 * child uses overlayHeight (fractions 1.0 and 0.72), is aligned by e1.b_2.u and has five color
 * stops starting at transparent. The second uses bandModifier (1.0 and 80.0), is aligned by
 * e1.b_2.b and has two stops ending at transparent. Parent setup runs a0, then the O branch, V
 * calls and compound-key step, and q(true) is called only after both children.
 */
package com.elnorel.prtvneo.screens

import s.r_2 as AnimatedVisibilityScope
import s0.n_2 as Composer
import s0.q_2 as ComposerImpl

/** Fundal: doua straturi de gradient intr-un Box pe tot ecranul. */
internal val playerHostBackground: (AnimatedVisibilityScope, Composer, Int) -> Unit =
    { _: AnimatedVisibilityScope, composer: Composer, _: Int ->
        val modifier = e1.m_2.a
        val boxModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
        val measurePolicy = z.n_2.e(e1.b_2.a, false)
        val composerImpl = composer as ComposerImpl
        val compoundKey = composerImpl.P
        val localMap = composerImpl.m()
        val materialized = e1.a_2.c(boxModifier, composer)
        val nodeFactory = d2.f_2.b
        val applier = composerImpl.a
        composerImpl.a0()
        if (composerImpl.O) {
            // The O flag picks between l with nodeFactory and j0, and the same flag is read again
            // below to decide whether the compound-key step runs.
            composerImpl.l(nodeFactory)
        } else {
            // Taken whenever O is false; after either branch the V calls store measurePolicy,
            // localMap and materialized against the f, e and c entries of d2.f_2.
            composerImpl.j0()
        }
        s0.d_2.V(measurePolicy, composer, d2.f_2.f)
        s0.d_2.V(localMap, composer, d2.f_2.e)
        val setCompoundHash = d2.f_2.i
        if (composerImpl.O || composerImpl.N() != compoundKey) {
            // Runs when O is set or N() differs from the compoundKey read at the start; if neither
            // holds, this step is skipped.
            hg.b_2.r(compoundKey, composerImpl, compoundKey, setCompoundHash)
        }
        s0.d_2.V(materialized, composer, d2.f_2.c)

        // Strat de gradient pe 72% din inaltime
        val overlayHeight = androidx.compose.foundation.layout.c_2.b(
            androidx.compose.foundation.layout.c_2.f(modifier, 1.0f),
            0.72f
        )
        val overlayAlignment = e1.b_2.u
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val overlayModifier = boxScope.a(overlayHeight, overlayAlignment)
        val transparent = l1.u_2.l
        val overlayColors = arrayOf(
            l1.u_2(transparent),
            l1.u_2(l1.l0_2.c(637928976)),
            l1.u_2(l1.l0_2.d(2567308816L)),
            l1.u_2(l1.l0_2.d(3943040528L)),
            l1.u_2(l1.l0_2.d(4194698768L))
        )
        z.n_2.a(
            androidx.compose.foundation.a_2.a(overlayModifier, he.c_2.v(ke.o_2.R(overlayColors), 0.0f, 14), null, 6),
            composer,
            0
        )

        // Banda de 80 dp
        val bandModifier = boxScope.a(
            androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(modifier, 1.0f), 80.0f),
            e1.b_2.b
        )
        val bandColors = arrayOf(
            l1.u_2(l1.l0_2.d(2567308816L)),
            l1.u_2(transparent)
        )
        z.n_2.a(
            androidx.compose.foundation.a_2.a(bandModifier, he.c_2.v(ke.o_2.R(bandColors), 0.0f, 14), null, 6),
            composer,
            0
        )
        composerImpl.q(true)
    }
