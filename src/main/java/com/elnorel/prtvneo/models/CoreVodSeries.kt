package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * One series of the Core list; any field is null when its key is absent.
 */
data class CoreVodSeries(
    val id: Int? = null,
    @SerializedName("series_key")
    val seriesKey: String?,

    val title: String?,

    @SerializedName("poster_url")
    val posterUrl: String? = null,

    @SerializedName("backdrop_url")
    val backdropUrl: String? = null,

    @SerializedName("category_id")
    val categoryId: Int? = null,

    val year: Int? = null
)
