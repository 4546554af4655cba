/*
 * Shows one static line of text, centered at the top across the full width, in place of the
 * disabled older TV guide. It takes no parameters and keeps no state.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Ecran înlocuitor pentru vechiul ghid TV, care este dezactivat.
 */
@Composable
fun XcEpgScreen() {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        Text("Ghid TV (vechi) dezactivat")
    }
}
