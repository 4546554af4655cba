/*
 * Describes one movie entry of a VOD listing read from JSON by Gson; @SerializedName maps
 * snake_case keys such as asset_key onto camelCase properties, while id and title match by their
 * own names.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreVodMovie(
    val id: Int? = null,
    @SerializedName("asset_key")
    val assetKey: String?,

    val title: String?,

    @SerializedName("duration_sec")
    val durationSec: Int? = null,

    @SerializedName("delivery_mode")
    val deliveryMode: String? = null,

    @SerializedName("tmdb_id")
    val tmdbId: Int? = null,

    @SerializedName("category_id")
    val categoryId: Int? = null,

    @SerializedName("poster_url")
    val posterUrl: String? = null,

    @SerializedName("backdrop_url")
    val backdropUrl: String? = null,

    @SerializedName("is_adult")
    val isAdult: Boolean? = false
)
