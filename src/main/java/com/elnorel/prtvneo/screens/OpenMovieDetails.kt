package com.elnorel.prtvneo.screens

import androidx.navigation.NavController as q_2

internal fun openMovieDetails(navController: q_2, item: ResumeItem) {
    // The details route is keyed only by the entry's asset key.
    navController.navigate("movieDetails/${item.assetKey}")
}
