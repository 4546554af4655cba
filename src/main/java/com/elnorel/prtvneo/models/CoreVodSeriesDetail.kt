package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * The series detail item; id is the numeric key the episodes request takes. canPlay is null when
 * its key is absent.
 */
data class CoreVodSeriesDetail(
    val id: Int? = null,
    @SerializedName("series_key")
    val seriesKey: String?,

    val title: String?,

    @SerializedName("poster_url")
    val posterUrl: String? = null,

    @SerializedName("backdrop_url")
    val backdropUrl: String? = null,

    @SerializedName("tmdb_compact")
    val tmdbCompact: CoreTmdbCompact? = null,

    @SerializedName("can_play")
    val canPlay: Boolean? = null,

    @SerializedName("cannot_play_reason")
    val cannotPlayReason: String? = null,

    @SerializedName("ott_badges")
    val ottBadges: OttBadges? = null,

    @SerializedName("category_id")
    val categoryId: Int? = null,

    val year: Int? = null
)
