package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * One page of series; total and perPage are null when the server leaves them out.
 */
data class CoreVodSeriesResponse(
    val ok: Boolean?,
    val items: List<CoreVodSeries>? = null,
    val total: Int? = null,
    @SerializedName("per_page")
    val perPage: Int? = null,
)
