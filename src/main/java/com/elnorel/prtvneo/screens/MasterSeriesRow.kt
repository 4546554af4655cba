/*
 * Shows a list of series as a header with a count, then a poster row that scrolls sideways.
 * Tapping a poster opens that series' detail route. The list is read from a State, so the section
 * recomposes when its value changes.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.SeriesContentItem

// Series section of the search results: a header with the hit count, then a horizontal row of posters.
@Composable
internal fun LazyItemScope.MasterSeriesRow(
    safeSeries: State<List<SeriesContentItem>>,
    navController: NavController
) {
    // The count is the list size, so an empty list shows 0 above an empty row.
    SearchSectionHeader(stringResource(R.string.series_title), AccentCyan, safeSeries.value.size)
    Spacer(Modifier.height(10.dp))
    LazyRow(
        contentPadding = PaddingValues(horizontal = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Each entry gives one card, and a null name is shown as an empty string.
        items(safeSeries.value) { item ->
            SearchPosterCard(item.cover, item.name ?: "") {
                // The route contains series_id as given, so an id of 42 navigates to
                // series_details/42.
                navController.navigate("series_details/${item.series_id}")
            }
        }
    }
}
