/*
 * Builds a lazy-list item that holds a horizontal row of trending series cards. WrapCols sets the
 * spacing and padding, and populateLazyRow adds one card for each series.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreTrendingSeries

internal fun WrapCols(isTv: Boolean, filteredTopSeries: List<CoreTrendingSeries>, navController: NavController): @Composable LazyItemScope.() -> Unit = {
    val pad = if (isTv) 16f else 10f
    val content: LazyListScope.() -> Unit = { populateLazyRow(filteredTopSeries, isTv, navController, this) }
    LazyRow(
        modifier = Modifier.padding(bottom = 20.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(pad.dp),
        content = content
    )
}

internal fun populateLazyRow(filteredTopSeries: List<CoreTrendingSeries>, isTv: Boolean, navController: NavController, rowScope: LazyListScope) {
    // Only the first ten series are shown; a shorter list, including an empty one, shows
    // everything it has.
    val items = filteredTopSeries.take(10)
    val itemCount = items.size
    val keyProducer = ItemsKeyFallback(items)
    // A null key makes items keyed by position; the third argument fills the content-type slot.
    rowScope.items(itemCount, null, keyProducer, ItemsContentLambda(items, isTv, navController))
}
