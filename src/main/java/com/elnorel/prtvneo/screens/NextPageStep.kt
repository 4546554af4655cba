package com.elnorel.prtvneo.screens

import androidx.compose.foundation.pager.PagerState
import kotlin.coroutines.cancellation.CancellationException

internal class NextPageStep(private val pagerState: PagerState, private val next: Int) {
    suspend fun run() {
        // Any exception from the scroll is swallowed, except cancellation, which is rethrown.
        try { pagerState.animateScrollToPage(next) } catch (e: CancellationException) { throw e } catch (_: Exception) {}
    }
}
