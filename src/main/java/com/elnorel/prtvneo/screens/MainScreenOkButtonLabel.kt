/*
 * Localized OK label in AccentPink, for a RowScope content slot.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.elnorel.prtvneo.R

/**
 * The text comes from R.string.common_ok, so it follows the locale, unlike the literal OK labels.
 */
internal val MainScreenOkButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_ok), color = AccentPink)
}
