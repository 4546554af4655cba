package com.elnorel.prtvneo.screens

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.elnorel.prtvneo.components.ListaMeaSection

/** Route "lista_mea": the same section AppNavGraphRoute shows, with the same detail routes. */
@Composable
fun ListaMeaScreen(navController: NavHostController) {
    ListaMeaSection(
        viewModel = hiltViewModel(),
        onMovieClick = { movie -> navController.navigate("movieDetails/${movie.assetKey}") },
        onSeriesClick = { series -> navController.navigate("series_details/${series.series_id}") }
    )
}
