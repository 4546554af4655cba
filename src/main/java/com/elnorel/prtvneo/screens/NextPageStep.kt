package com.elnorel.prtvneo.screens

import androidx.compose.foundation.pager.PagerState

internal class NextPageStep(private val pagerState: PagerState, private val next: Int) {
    suspend fun run() {
        // Any exception from the scroll, cancellation included, is swallowed.
        try { pagerState.animateScrollToPage(next) } catch (_: Exception) {}
    }
}
