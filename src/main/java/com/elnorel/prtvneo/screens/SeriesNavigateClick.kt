/*
 * Builds a click handler that opens series_details for the URL-encoded key, so "a/b" goes as
 * "a%2Fb"; a null or blank key does nothing.
 */
package com.elnorel.prtvneo.screens

import android.net.Uri
import androidx.navigation.NavController
import com.elnorel.prtvneo.models.CoreTrendingSeries

internal fun SeriesNavigateClick(series: CoreTrendingSeries, navController: NavController) = { ->
    val key = series.seriesKey
    if (!key.isNullOrBlank()) {
        val id = Uri.encode(key)
        navController.navigate("series_details/$id")
    }
}
