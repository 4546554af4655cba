/*
 * Calls m7.q_2.m on navController with series_details/ plus series_id, so id 7 gives
 * series_details/7.
 */
package com.elnorel.prtvneo.screens

internal class OpenSeriesDetailsA(
    private val navController: m7.q_2,
    private val series: com.elnorel.prtvneo.models.SeriesPreview,
) : () -> Unit {
    override fun invoke() {
        m7.q_2.m(this.navController, "series_details/" + this.series.series_id, null, 6)
    }
}
