/*
 * Draws the same decorative 20dp white play-arrow icon as
 * ComposableSingletonsMovieDetailsScreen1.invoke, so a change to one must be repeated in the other
 * to keep them matching.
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

internal object ComposableSingletonsMovieDetailsScreen3 {
    @Composable
    fun invoke() {
        // With a null contentDescription, accessibility services treat the icon as decorative.
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.White,
        )
    }
}
