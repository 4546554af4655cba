/*
 * Keeps four navigation route bodies as shared values, each passed to d_2 with a fixed int key and
 * false; the first three come from numbered INSTANCE objects and the last is radioPlayerRoute.
 */
package com.elnorel.prtvneo.screens

import a1.d_2

object `ComposableSingletons$NavGraphKt` {
    internal val lambda_1: Function4<*, *, *, *, *> =
        d_2(1353357996, `ComposableSingletons$NavGraphKt$1`.INSTANCE, false)

    internal val lambda_2: Function4<*, *, *, *, *> =
        d_2(1691645546, `ComposableSingletons$NavGraphKt$2`.INSTANCE, false)

    internal val lambda_3: Function4<*, *, *, *, *> =
        d_2(1860789321, `ComposableSingletons$NavGraphKt$3`.INSTANCE, false)

    internal val lambda_4: Function4<*, *, *, *, *> =
        d_2(-1926746650, radioPlayerRoute, false)
}
