/*
 * Draws the item at idx as a top-10 card whose click opens that series.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreTrendingSeries

internal fun ItemsContentLambda(items: List<CoreTrendingSeries>, isTv: Boolean, navController: NavController): @Composable LazyItemScope.(Int) -> Unit = { idx: Int ->
    val item = items[idx]
    val pos = idx + 1
    SerialTop10Card(item, pos, isTv, SeriesNavigateClick(item, navController))
}
