package com.elnorel.prtvneo.activities

import androidx.compose.runtime.Composable

/** Empty composable content. */
internal val VodPlayerLambda1: @Composable () -> Unit = {
}
