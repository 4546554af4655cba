/*
 * Draws the EPG dialog's button, labelled with the platform OK string, which sets the shared
 * showEpgDialog flag to false.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

internal class PlayerHostEpgDialog(
    private val showEpgDialog: MutableState<Boolean>,
) {
    @Composable
    fun invoke() {
        TextButton(
            onClick = { showEpgDialog.value = false },
        ) {
            Text(stringResource(android.R.string.ok))
        }
    }
}
