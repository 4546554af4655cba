package com.elnorel.prtvneo.screens

import androidx.compose.foundation.pager.PagerState

internal class PrevPageStep(private val pagerState: PagerState, private val prev: Int) {
    suspend fun run() {
        // Any exception from the scroll, cancellation included, is swallowed.
        try { pagerState.animateScrollToPage(prev) } catch (_: Exception) {}
    }
}
