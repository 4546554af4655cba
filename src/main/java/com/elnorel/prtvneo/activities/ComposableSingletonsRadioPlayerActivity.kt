/*
 * Exposes the radio player's two button labels, stop playback and PiP, as shared RowScope
 * composables.
 */
package com.elnorel.prtvneo.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsRadioPlayerActivity {
    internal val lambda1: @Composable RowScope.() -> Unit = RadioPlayerLambda1
    internal val lambda2: @Composable RowScope.() -> Unit = RadioPlayerLambda2
}
