/*
 * Shows the ListaMeaSection list with a Hilt-provided ListaMeaViewModel and turns item taps into
 * navigation on the held NavHostController. A tapped movie opens movieDetails/ plus its asset key,
 * and a tapped series opens series_details/ plus its series id.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.components.ListaMeaSection
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.viewmodel.ListaMeaViewModel

class AppNavGraphRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry
    ) {
        // hiltViewModel() binds to the current ViewModelStoreOwner, here the back-stack entry, so
        // the state survives recomposition.
        val viewModel: ListaMeaViewModel = hiltViewModel()

        // Folosește navController pentru navigare
        val componentOutput: (CoreVodMovie) -> Unit = { movie -> openMovieDetails(navController, movie) }
        val componentOutput1: (SeriesContentItem) -> Unit = { series -> openSeriesDetails(navController, series) }

        ListaMeaSection(viewModel, componentOutput, componentOutput1)
    }

companion object {
        private fun openMovieDetails(navController: NavHostController, movie: CoreVodMovie) {
            // Navigare directă cu assetKey
            navController.navigate("movieDetails/${movie.assetKey}")
        }

        private fun openSeriesDetails(navController: NavHostController, series: SeriesContentItem) {
            // The raw series_id string becomes the last path segment of the route.
            navController.navigate("series_details/${series.series_id}")
        }
    }
}
