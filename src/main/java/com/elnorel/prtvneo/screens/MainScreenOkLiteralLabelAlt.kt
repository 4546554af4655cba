/*
 * Fixed OK label in AccentPink, for a RowScope slot.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Draws the same output as MainScreenOkLiteralLabel, with the literal "OK" and no localization.
 */
internal val MainScreenOkLiteralLabelAlt: @Composable RowScope.() -> Unit = {
    Text("OK", color = AccentPink)
}
