/*
 * Handles keys for a timeline row and acts only on key-down: left leaves the row through
 * onFocusLeft only from index 0, while up always calls onFocusUp. Handled keys return true, and
 * any other key returns false so default handling continues.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

internal class TimelineRowFocusLambda(
    private val index: Int,
    private val onFocusLeft: () -> Unit,
    private val onFocusUp: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(e: KeyEvent): Boolean {
        var keys = false
        if (e.nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
            val key = e.key
            // Links nur vom ersten Eintrag aus, hoch immer
            if (key == Key.DirectionLeft
            ) {
                // On later entries left returns false, so focus moves to the previous entry.
                if (index == 0) {
                    onFocusLeft.invoke()
                    keys = true
                }
            } else if (key == Key.DirectionUp
            ) {
                onFocusUp.invoke()
                keys = true
            }
        }
        return keys
    }
}
