/*
 * On invoke, hands m7.q_2.m the route series_details/ followed by series_id, for example
 * series_details/7.
 */
package com.elnorel.prtvneo.screens

internal class OpenSeriesDetailsB(
    private val navController: m7.q_2,
    private val series: com.elnorel.prtvneo.models.SeriesPreview,
) : () -> Unit {
    override fun invoke() {
        m7.q_2.m(this.navController, "series_details/" + this.series.series_id, null, 6)
    }
}
