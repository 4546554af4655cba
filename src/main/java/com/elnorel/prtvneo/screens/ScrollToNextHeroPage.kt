/*
 * Scrolls the hero pager to the page after j() through d0.a0_2.g. Any Exception from the scroll is
 * caught and dropped.
 */
package com.elnorel.prtvneo.screens

internal class ScrollToNextHeroPage(private val pagerState: d0.a0_2) : suspend (hf.d0_2) -> Unit {
    override suspend fun invoke(scope: hf.d0_2) {
        try {
            d0.a0_2.g(pagerState, pagerState.j() + 1)
        } catch (e: Exception) {
            // A failed page animation is ignored
        }
    }
}
