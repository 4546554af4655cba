/*
 * Interprets key presses for a PIN dialog as a callable key handler. Center or Enter calls
 * onDismiss, Up moves focus into the grid, and other keys return false so they pass on.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

@OptIn(ExperimentalComposeUiApi::class)
internal class PinDialogKeyListener(
    private val onDismiss: () -> Unit,
    private val gridFocus: List<List<FocusRequester>>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean = handleKey(event)

    private fun handleKey(event: KeyEvent): Boolean {
        // Only key-down events are handled; everything else passes through.
        if (event.type != KeyEventType.KeyDown) return false
        // Wraps the native Android key code in a Compose Key for comparison.
        return when (Key(event.nativeKeyEvent.keyCode)) {
            Key.DirectionCenter, Key.Enter -> {
                onDismiss()
                true
            }

            Key.DirectionUp -> {
                // Move focus to the grid cell at row 3, column 1; failures are ignored.
                try {
                    gridFocus[3][1].requestFocus()
                } catch (e: Exception) {
                }
                // Up is consumed even when focusing failed.
                true
            }

            else -> false
        }
    }
}
