/*
 * Click action for a movie result that navigates to the movieDetails route by asset key, and does
 * nothing when the key is null.
 */
package com.elnorel.prtvneo.screens

import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreVodMovie

internal class MasterSearchMoviesClick(
    private val movie: CoreVodMovie,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        movie.assetKey?.let { assetKey ->
            navController.navigate("movieDetails/$assetKey")
        }
    }
}
