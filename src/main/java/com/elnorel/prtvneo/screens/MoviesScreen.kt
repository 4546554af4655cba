/*
 * Ten composable lambdas, each built by d_2 from its own integer key, a body and false. Bodies
 * that take a scope parameter test changed against 0x11, the rest against 3, and they call R() on
 * the composer when that test and E() both pass. Most bodies otherwise pass b3_2.b a text looked
 * up through ma.a_2.T and a colour. moviesLambda1 instead hands a title, subtitle and AccentPink
 * to SectionHeaderAccent. moviesLambda2 writes values into the composer by hand around one
 * q0.p1_2.a call, and moviesLambda6 has no else branch.
 */
package com.elnorel.prtvneo.screens

import a1.d_2
import com.elnorel.prtvneo.R
import q0.b3_2

/**
 * With a scope the mask is 0x11 (binary 10001) and the result must be 16: changed = 16 passes the
 * test, while changed = 17 or 0 draws.
 */
internal val moviesLambda1: (a0.c_2, s0.n_2, Int) -> Unit =
    d_2(
        -209850898,
        { scope: a0.c_2, composer: s0.n_2, changed: Int ->
            if ((changed and 0x11) == 16 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // Title comes first and subtitle second, both looked up with the composer from
                // string resources, followed by AccentPink and flags 384.
                SectionHeaderAccent(
                    ma.a_2.T(composer, R.string.movies_top10),
                    ma.a_2.T(composer, R.string.movies_top10_subtitle),
                    AccentPink,
                    composer,
                    384,
                    0,
                )
            }
        },
        false,
    )

internal val moviesLambda2: (a0.c_2, s0.n_2, Int) -> Unit =
    d_2(
        -427610522,
        { scope: a0.c_2, composer: s0.n_2, changed: Int ->
            if ((changed and 0x11) == 16 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // Full-width box of height 200 that centres a progress indicator
                val boxModifier =
                    androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(e1.m_2.a, 1.0f), 200f)
                // These values are all read before a0() is called: the policy, the hash from P,
                // the map from m() and the modifier, and each is later paired with a d2.f_2 field.
                val measurePolicy = z.n_2.e(e1.b_2.e, false)
                val composerImpl = composer as s0.q_2
                val compositeKeyHash = composerImpl.P
                val localMap = composerImpl.m()
                val materializedModifier = e1.a_2.c(boxModifier, composer)
                val nodeFactory = d2.f_2.b
                composerImpl.a0()
                // O picks between l(nodeFactory) and j0(); only the O branch uses nodeFactory.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                // The three V calls pair measurePolicy with f, localMap with e and
                // materializedModifier with c, and the modifier write comes after the hash step.
                s0.d_2.V(measurePolicy, composer, d2.f_2.f)
                s0.d_2.V(localMap, composer, d2.f_2.e)
                val setCompositeKeyHash = d2.f_2.i
                // hg.b_2.r runs when O is true or N() differs from the hash read at the start;
                // when O is false and N() matches, it is skipped.
                if (composerImpl.O || composerImpl.N() != compositeKeyHash) {
                    hg.b_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                s0.d_2.V(materializedModifier, composer, d2.f_2.c)
                // The child call comes after every write and before q(true), so it runs inside the
                // sequence that a0() began.
                q0.p1_2.a(null, AccentPink, 3f, 0L, 0, composer, 432, 25)
                // This stays last; the calls above between a0() and here depend on that order.
                composerImpl.q(true)
            }
        },
        false,
    )

internal val moviesLambda3: (z.m0_2, s0.n_2, Int) -> Unit =
    d_2(
        -682253003,
        { scope: z.m0_2, composer: s0.n_2, changed: Int ->
            if ((changed and 0x11) == 16 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // The trailing 131066 is 131070 with the bit worth 4 cleared; 131070 appears only
                // in moviesLambda4, where the third argument is 0L.
                b3_2.b(
                    ma.a_2.T(composer, R.string.settings_unlock), null, l1.u_2.f, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 384, 0, 131066)
            }
        },
        false,
    )

internal val moviesLambda4: (s0.n_2, Int) -> Unit =
    d_2(
        -863302770,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // This is the only b3_2.b call here with 0L as the colour argument and 0 as flags.
                b3_2.b(
                    ma.a_2.T(composer, R.string.settings_pin_required_title), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 131070)
            }
        },
        false,
    )

internal val moviesLambda5: (s0.n_2, Int) -> Unit =
    d_2(
        -1351351011,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                b3_2.b(
                    ma.a_2.T(composer, R.string.settings_pin_label), null, AccentPink, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 384, 0, 131066)
            }
        },
        false,
    )

/**
 * No else branch: when the test fails the body makes no call at all.
 */
internal val moviesLambda6: (s0.n_2, Int) -> Unit =
    d_2(
        2064883701,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            }
        },
        false,
    )

internal val moviesLambda7: (z.m0_2, s0.n_2, Int) -> Unit =
    d_2(
        1080411350,
        { scope: z.m0_2, composer: s0.n_2, changed: Int ->
            if ((changed and 0x11) == 16 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                b3_2.b(
                    ma.a_2.T(composer, R.string.common_close), null, AccentPink, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 384, 0, 131066)
            }
        },
        false,
    )

internal val moviesLambda8: (s0.n_2, Int) -> Unit =
    d_2(
        1205567089,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                b3_2.b(
                    ma.a_2.T(composer, R.string.movies_search_title), null, l1.u_2.f, 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 384, 0, 131066)
            }
        },
        false,
    )

internal val moviesLambda9: (s0.n_2, Int) -> Unit =
    d_2(
        -1152935552,
        { composer: s0.n_2, changed: Int ->
            if ((changed and 3) == 2 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                // This is the same search-action text as moviesLambda10, but this body takes no
                // scope, uses mask 3 and passes AccentPink instead of l1.u_2.f.
                b3_2.b(
                    ma.a_2.T(composer, R.string.common_search_action), null, AccentPink, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, null, composer, 384, 0, 131066)
            }
        },
        false,
    )

internal val moviesLambda10: (z.m0_2, s0.n_2, Int) -> Unit =
    d_2(
        -631314454,
        { scope: z.m0_2, composer: s0.n_2, changed: Int ->
            if ((changed and 0x11) == 16 && (composer as s0.q_2).E()) {
                (composer as s0.q_2).R()
            } else {
                b3_2.b(
                    ma.a_2.T(composer, R.string.common_search_action), null, l1.u_2.f, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, null, composer, 384, 0, 131066)
            }
        },
        false,
    )
