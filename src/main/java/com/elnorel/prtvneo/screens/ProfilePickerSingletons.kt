/*
 * Holds the profile picker header and hint bodies, each given to d_2 with its own int key and
 * false.
 */
package com.elnorel.prtvneo.screens

import a1.d_2

object `ComposableSingletons$ProfilePickerScreenKt` {
    internal val lambda_1: Function3<*, *, *, *> = d_2(-1206296975, profilePickerHeader, false)

    internal val lambda_2: Function3<*, *, *, *> = d_2(519698216, profilePickerHint, false)
}
