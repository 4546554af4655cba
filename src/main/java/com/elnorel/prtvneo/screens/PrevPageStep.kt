package com.elnorel.prtvneo.screens

import androidx.compose.foundation.pager.PagerState
import kotlin.coroutines.cancellation.CancellationException

internal class PrevPageStep(private val pagerState: PagerState, private val prev: Int) {
    suspend fun run() {
        // Any exception from the scroll is swallowed, except cancellation, which is rethrown.
        try { pagerState.animateScrollToPage(prev) } catch (e: CancellationException) { throw e } catch (_: Exception) {}
    }
}
