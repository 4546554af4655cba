package com.elnorel.prtvneo.screens

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PlayerHostFocusDelay(
    private val firstCardRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        delay(120)
        try {
            firstCardRequester.requestFocus()
        } catch (ignored: Exception) {}
    }
}
