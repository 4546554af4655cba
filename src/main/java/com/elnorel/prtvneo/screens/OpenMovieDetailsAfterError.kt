/*
 * Navigates to the movieDetails route built from the item's asset key.
 */
package com.elnorel.prtvneo.screens

import androidx.navigation.NavController

internal fun openMovieDetailsAfterError(navController: NavController, item: ResumeItem) {
    navController.navigate("movieDetails/${item.assetKey}")
}
