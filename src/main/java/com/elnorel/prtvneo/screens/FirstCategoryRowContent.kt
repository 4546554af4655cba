/*
 * Draws the featured horizontal row of movie cards for the first category group, as a composable
 * lambda that runs inside a lazy list item. invoke first builds a filtered movie list, remembered
 * on the group's movies and the child flag. It then remembers a row builder keyed on that list and
 * the other inputs. The builder hands off to populateLazyRow, which emits one FeaturedMovieCard
 * per index of the filtered list.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.viewmodel.VodViewModel
import com.elnorel.prtvneo.utils.AdultContent

internal class FirstCategoryRowContent(
    private val firstCat: VodViewModel.VodCategoryGroup,
    private val isChildProfile: Boolean,
    private val isTv: Boolean,
    private val navController: NavController,
    private val context: Context
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        // Child profiles never see adult titles in the featured row
        val firstRowMovies = remember(firstCat.movies, isChildProfile) {
            // Non-child profiles keep every title. For a child, a title stays only if its name
            // passes AdultContent.isAdultText and isAdult is not true, so a null isAdult counts as allowed.
            firstCat.movies.filter { !isChildProfile || !AdultContent.isAdultText(it.title) && it.isAdult != true }
        }
        // The row has 16dp padding at its ends and 12dp between cards. The content builder is
        // remembered, so the row gets the same lambda object on each recomposition until one of
        // its five keys changes.
        LazyRow(
            modifier = Modifier.padding(bottom = 20.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = remember<LazyListScope.() -> Unit>(
                firstRowMovies,
                isTv,
                navController,
                isChildProfile,
                context
            ) {
                {
                    populateLazyRow(
                        firstRowMovies,
                        isTv,
                        navController,
                        isChildProfile,
                        context,
                        this
                    )
                }
            }
        )
    }

    companion object {
        /**
         * Emits one item per movie, so the index given to each card runs from 0 until list.size
         * and list[i2] stays in range; an empty list gives an empty row.
         */
        fun populateLazyRow(
            list: List<CoreVodMovie>,
            isTv: Boolean,
            navController: NavController,
            isChildProfile: Boolean,
            context: Context,
            lazyRow: LazyListScope
        ) {
            val size = list.size
            // With a null key, items are tracked by position. The content-type function returns
            // null for every movie, so all cards share one content type.
            lazyRow.items(
                size,
                null,
                ItemKeyLambda({ null }, list)
            ) { i2 ->
                FeaturedMovieCard(
                    list[i2],
                    isTv,
                    navController,
                    isChildProfile,
                    context
                )
            }
        }
    }
}
