/*
 * Calls m7.q_2.m on navController with the route movieDetails/ plus the movie's assetKey, for
 * example movieDetails/42.
 */
package com.elnorel.prtvneo.screens

internal class OpenMovieDetailsA(
    private val navController: m7.q_2,
    private val movie: com.elnorel.prtvneo.models.CoreVodMovie,
) : () -> Unit {
    override fun invoke() {
        m7.q_2.m(this.navController, "movieDetails/" + this.movie.assetKey, null, 6)
    }
}
