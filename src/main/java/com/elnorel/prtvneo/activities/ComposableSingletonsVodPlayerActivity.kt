/*
 * Keeps the video player's empty composable content as one shared lambda.
 */
package com.elnorel.prtvneo.activities

import androidx.compose.runtime.Composable

internal object ComposableSingletonsVodPlayerActivity {
    internal val lambda1: @Composable () -> Unit = VodPlayerLambda1
}
