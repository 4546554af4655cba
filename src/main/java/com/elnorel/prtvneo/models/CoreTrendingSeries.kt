package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/** One entry in the top_series array from the full trending response. */
data class CoreTrendingSeries(
    val rank: Int,
    @SerializedName("series_id")         val seriesId: Int,
    val title: String?,
    @SerializedName("poster_url")        val posterUrl: String?,
    @SerializedName("backdrop_url")      val backdropUrl: String?,
    @SerializedName("series_key")        val seriesKey: String?,
    @SerializedName("episodes_watched")  val episodesWatched: Int?,
)
