/*
 * Draws the exit dialog's confirm label from a string resource in 14sp semibold text. The focus
 * state belongs to the caller: while it is true the text is white, and otherwise it uses a fixed
 * color shared with the stay label.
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
internal fun RowScope.ExitAppDialogConfirmButton(
    isFocusedYesDelegate: MutableState<Boolean>
) {
    val text = stringResource(R.string.home_exit_confirm)
    Text(
        text = text,
        color = if (isFocusedYesDelegate.value) Color.White else Color(4287140528),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}
