package com.elnorel.prtvneo.screens

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

suspend fun resetClickedAfterDelay(isClicked: MutableState<Boolean>) {
    // If the coroutine is cancelled during the delay, the reset never runs.
    delay(3000)
    isClicked.value = false  // Reset clicked state after 3 seconds
}
