package com.elnorel.prtvneo.screens

import kotlinx.coroutines.delay
import s0.w0_2

suspend fun resetClickedAfterDelay(isClicked: w0_2) {
    // If the coroutine is cancelled during the delay, the reset never runs.
    delay(3000)
    `TvEpisodeCard$lambda$113`(isClicked, false)  // Reset clicked state after 3 seconds
}
