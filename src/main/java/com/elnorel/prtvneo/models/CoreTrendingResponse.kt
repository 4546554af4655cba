package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Core trending response shape:
 * {
 *   "ok": true,
 *   "top_movies": [...],
 *   "top_series": [...]
 * }
 */
data class CoreTrendingResponse(
    val ok: Boolean,
    @SerializedName("top_movies")  val topMovies: List<CoreTrendingMovie>?,
    @SerializedName("top_series")  val topSeries: List<CoreTrendingSeries>?,
)
