/*
 * Keeps the main screen content as a single shared composable lambda.
 */
package com.elnorel.prtvneo.activities

import androidx.compose.runtime.Composable

internal object ComposableSingletonsMainActivity {
    internal val lambda1: @Composable () -> Unit = MainContent
}
