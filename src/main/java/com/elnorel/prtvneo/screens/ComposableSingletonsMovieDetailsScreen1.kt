/*
 * Draws a decorative 20dp white play-arrow icon, identical to
 * ComposableSingletonsMovieDetailsScreen3.invoke.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMovieDetailsScreen1 {
    @Composable
    fun invoke() {
        // contentDescription is null, so accessibility services skip the icon, and any spoken
        // label must come from the surrounding content.
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White,
        )
    }
}
