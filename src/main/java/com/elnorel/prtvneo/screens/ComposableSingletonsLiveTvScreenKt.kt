/*
 * Holds two reusable text lambdas: a PIN label and an unlock label for a button row.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R

/**
 * A plain lambda with no receiver, so it fits any composable slot, such as a text field label.
 */
internal val LiveTvPinLabel: @Composable () -> Unit = {
    Text(stringResource(R.string.settings_pin_label), color = Accent)
}
/**
 * The RowScope receiver limits it to row-style content slots such as a Material 3 Button's.
 */
internal val LiveTvUnlockButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.settings_unlock),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
}
