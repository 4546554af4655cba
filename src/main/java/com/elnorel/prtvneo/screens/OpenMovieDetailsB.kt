/*
 * On invoke, passes movieDetails/ followed by assetKey to m7.q_2.m, so key 42 gives
 * movieDetails/42.
 */
package com.elnorel.prtvneo.screens

internal class OpenMovieDetailsB(
    private val navController: m7.q_2,
    private val movie: com.elnorel.prtvneo.models.CoreVodMovie,
) : () -> Unit {
    override fun invoke() {
        m7.q_2.m(this.navController, "movieDetails/" + this.movie.assetKey, null, 6)
    }
}
