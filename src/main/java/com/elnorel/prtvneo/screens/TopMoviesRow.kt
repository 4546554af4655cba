/*
 * Renders up to ten trending movies as a horizontal lazy row of ranked cards. TopMoviesRow sets
 * the padding and spacing. populateTopMoviesRow trims the list and adds one card per movie,
 * numbering ranks from one. Clicking a card navigates to that movie's details route using its
 * asset key.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreTrendingMovie

// Cards sit further apart on TV than on phones.
@Composable
private fun TopMoviesRow(
    filteredTopMovies: List<CoreTrendingMovie>,
    isTv: Boolean,
    navController: NavController
) {
    LazyRow(
        modifier = Modifier.padding(bottom = 20.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(if (isTv) 16.dp else 10.dp)
    ) {
        populateTopMoviesRow(filteredTopMovies, isTv, navController)
    }
}

private fun LazyListScope.populateTopMoviesRow(
    topMovies: List<CoreTrendingMovie>,
    isTv: Boolean,
    navController: NavController
) {
    // take(10) returns the whole list when it is shorter, so three movies give three cards and an
    // empty list gives none.
    val topTen = topMovies.take(10)

    itemsIndexed(topTen) { i, movie ->
        val rankIndex = i + 1
        Top10MovieCard(movie, rankIndex, isTv) {
            navController.navigate("movieDetails/${movie.assetKey}")
        }
    }
}
