/*
 * Renders a placeholder screen with no state or callbacks: one white, centered text block on a
 * black background that fills all the space it is given.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
fun GhidTvTestScreen() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // The embedded newline makes two lines; TextAlign.Center centers each line, while the Box
        // centers the whole block.
        Text(
            text = "Ghid TV - Test Page\nFuncționalitate în lucru...",
            color = Color.White,
            fontSize = 20.sp,
            textAlign = TextAlign.Center
        )
    }
}
