/*
 * Click action for a series result that navigates to series_details with its series id, and does
 * nothing when that id is null.
 */
package com.elnorel.prtvneo.screens

import androidx.navigation.NavController
import com.elnorel.prtvneo.models.SeriesContentItem

internal class MasterSearchSeriesClick(
    private val serie: SeriesContentItem,
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        serie.series_id?.let { seriesId ->
            navController.navigate("series_details/$seriesId")
        }
    }
}
