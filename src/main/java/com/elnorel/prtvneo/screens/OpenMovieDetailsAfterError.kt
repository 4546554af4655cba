package com.elnorel.prtvneo.screens

import androidx.navigation.NavController as q_2

internal fun openMovieDetailsAfterError(navController: q_2, item: ResumeItem) {
    // Same details route as openMovieDetails, so both paths reach one screen.
    navController.navigate("movieDetails/${item.assetKey}")
}
