/*
 * Draws a 16dp decorative icon from d_2.r() in white at 60 percent opacity, smaller and dimmer
 * than the 20dp play icons.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ig.d_2

internal object ComposableSingletonsMovieDetailsScreen2 {
    @Composable
    fun invoke() {
        // copy(alpha = 0.6f) keeps white's colour channels and only lowers the opacity.
        Icon(
            imageVector = d_2.r(),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.White.copy(alpha = 0.6f),
        )
    }
}
