/*
 * Holds one series detail response; either field is null when its JSON key is absent.
 */
package com.elnorel.prtvneo.models

data class CoreVodSeriesDetailWrapper(
    val ok: Boolean?,
    val item: CoreVodSeriesDetail?
)
