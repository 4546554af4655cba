/*
 * Waits 120 ms, then asks firstCardRequester for focus, ignoring any exception that requestFocus
 * throws.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal class PlayerHostFocusRequestEffect(
    private val firstCardRequester: FocusRequester,
) {
    suspend fun invoke() {
        // The delay is outside the try, so cancelling the coroutine here still propagates.
        delay(120L)
        try {
          firstCardRequester.requestFocus()
        } catch (_: Exception) {
        }
    }
}
