/*
 * Draws the exit dialog's stay label from a string resource in 14sp semibold text. The focus state
 * belongs to the caller: while it is true the text takes its own fixed color, and otherwise the
 * same fixed color as the unfocused confirm label.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.elnorel.prtvneo.R
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.ExitAppDialogStayButton(
    isFocusedNoDelegate: MutableState<Boolean>) {
    val text = stringResource(R.string.home_exit_stay)
    val color = if (isFocusedNoDelegate.value) Color(4294902015) else Color(4287140528)
    Text(
        text = text,
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
