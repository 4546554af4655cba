/*
 * Click handler that passes the movie's assetKey to onMovieClick. When assetKey is null, the click
 * does nothing.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodMovie

private class RecommendedMovieClick(
    private val movie: CoreVodMovie,
    private val onMovieClick: Function1<String, Unit>
) : Function0<Unit> {
    override fun invoke() {
        val key = movie.assetKey ?: return
        onMovieClick(key)
    }
}
