/*
 * Turns a right-direction key press into a call to onFocusRight and consumes it; every other key,
 * and every key-up, returns false.
 */
package com.elnorel.prtvneo.screens

import android.view.KeyEvent
import androidx.compose.ui.input.key.Key

/** Calls [onFocusRight] and consumes the event when DPAD right is pressed. */
private class RightArrowKeyListener(
    private val onFocusRight: () -> Unit
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(holder: androidx.compose.ui.input.key.KeyEvent): Boolean {
        return onKey(holder.nativeKeyEvent)
    }

    fun onKey(event: android.view.KeyEvent): Boolean {
        var handled = false
        // Key-up events fall through unhandled, so onFocusRight runs on the press and again on
        // each auto-repeat down event.
        if (event.action == KeyEvent.ACTION_DOWN) {
            when (Key(event.keyCode)) {
                Key.DirectionRight -> {
                    onFocusRight()
                    handled = true
                }
            }
        }

        return handled
    }
}
