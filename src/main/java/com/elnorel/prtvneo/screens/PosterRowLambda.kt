/*
 * Fills a lazy row with one PosterCard per entry of visibleMovies, and every card gets the same
 * isTv, navController, child-profile and context values. Keys are null, so items are tracked by
 * position. The content-type function returns null for each movie, so all cards share one content
 * type, and an empty list leaves the row empty.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreVodMovie

internal class PosterRowLambda(
    private val visibleMovies: List<CoreVodMovie>,
    private val isTv: Boolean,
    private val navController: NavController,
    private val isChildProfile: Boolean,
    private val context: Context
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val size = this.visibleMovies.size
        lazyRow.items(
            size,
            null,
            PosterRowItemKeyLambda({ null }, this.visibleMovies)
        ) { i ->
            PosterCard(
                this@PosterRowLambda.visibleMovies[i],
                isTv,
                navController,
                isChildProfile,
                context
            )
        }
    }
}
