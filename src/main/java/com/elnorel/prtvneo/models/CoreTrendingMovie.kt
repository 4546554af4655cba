package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/** One entry in the top_movies array of the trending response. */
data class CoreTrendingMovie(
    val rank: Int,
    @SerializedName("asset_key")     val assetKey: String,
    val title: String?,
    @SerializedName("poster_url")    val posterUrl: String?,
    @SerializedName("backdrop_url")  val backdropUrl: String?,
    @SerializedName("duration_sec")  val durationSec: Int?,
    val quality: String?,
)
