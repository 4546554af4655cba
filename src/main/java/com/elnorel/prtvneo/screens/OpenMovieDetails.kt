package com.elnorel.prtvneo.screens

import m7.q_2

internal fun openMovieDetails(navController: q_2, item: ResumeItem) {
    // The details route is keyed only by the entry's asset key.
    navController.m("movieDetails/${item.assetKey}")
}
