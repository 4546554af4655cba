/*
 * Draws the movies section of the master search: a header with the result count, then a horizontal
 * row of poster cards spaced 10 dp apart. An outer lazy list item calls invoke, which builds the
 * row through populateLazyRow. Each poster gets a remembered MasterSearchMoviesClick.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.CoreVodMovie

internal class MasterSearchMoviesItem(
    private val safeMovies: State<List<CoreVodMovie>>,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The header shows the movies title in AccentPink and the current list size, for example 3
        // when three movies matched.
        SearchSectionHeader(
            stringResource(R.string.movies_title),
            AccentPink,
            safeMovies.value.size,
        )
        Spacer(Modifier.height(10.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            populateLazyRow(safeMovies, navController, this)
        }
    }

    companion object {
        fun populateLazyRow(
            safeMovies: State<List<CoreVodMovie>>,
            navController: NavController,
            lazyListScope: LazyListScope,
        ) {
            // The State is read once, so the count and the item lambda share one list, and indices
            // stay within range.
            val movies = safeMovies.value
            // Items are keyed by position, and their content type is always null because
            // MasterSearchSeriesContentType returns null for any movie.
            lazyListScope.items(
                count = movies.size,
                key = null,
                contentType = MasterSearchMoviesContentTypeLookup(
                    MasterSearchSeriesContentType,
                    movies
                ),
            ) { index ->
                MoviePosterCard(movies[index], navController)
            }
        }

        @Composable
        private fun MoviePosterCard(
            movie: CoreVodMovie,
            navController: NavController,
        ) {
            // Keyed on the movie and the controller, so the click object is recreated only when
            // one of them changes.
            val onClick = remember(movie, navController) {
                MasterSearchMoviesClick(movie, navController)
            }
            // The card uses an empty title when the movie has none.
            SearchPosterCard(
                movie.posterUrl,
                movie.title ?: "",
                onClick
            )
        }
    }
}
