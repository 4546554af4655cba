/*
 * Holds six player-host bodies as shared values, each given to d_2 with a fixed int key and false.
 * The three-argument ones wrap playerHostBackground and okButtonLabel; the two-argument ones wrap
 * the dock title and icons.
 */
package com.elnorel.prtvneo.screens

import a1.d_2

object `ComposableSingletons$PlayerHostScreenKt` {
    internal val lambda_1: Function3<*, *, *, *> = d_2(555535509, playerHostBackground, false)

    internal val lambda_2: Function3<*, *, *, *> = d_2(808265258, okButtonLabel, false)

    internal val lambda_3: Function2<*, *, *> = d_2(-1573321021, guideTitle, false)

    internal val lambda_4: Function2<*, *, *> = d_2(278537163, epgIcon, false)

    internal val lambda_5: Function2<*, *, *> = d_2(-2134727597, joinedSquaresGlyph, false)

    internal val lambda_6: Function2<*, *, *> = d_2(-393302768, replayGlyph, false)
}
