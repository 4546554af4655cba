/*
 * Holds the full record for one movie: the listing fields, nested TMDB and OTT badge objects, and
 * playback data from can_play, cannot_play_reason, play_endpoint and play_payload.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so missing or null JSON keys leave null values; play_payload is an
 * untyped map, whose numbers arrive as Double under Gson's default settings.
 */
data class CoreVodMovieDetail(
    @SerializedName("category_id")
    val categoryId: Int? = null,
    @SerializedName("asset_key")
    val assetKey: String?,

    val title: String?,

    @SerializedName("duration_sec")
    val durationSec: Int? = null,

    @SerializedName("delivery_mode")
    val deliveryMode: String? = null,

    @SerializedName("tmdb_id")
    val tmdbId: Int? = null,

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

    @SerializedName("play_endpoint")
    val playEndpoint: String? = null,

    @SerializedName("play_payload")
    val playPayload: Map<String, Any>?,

    @SerializedName("ott_badges")
    val ottBadges: OttBadges? = null,

    @SerializedName("is_adult")
    val isAdult: Boolean? = null
)
