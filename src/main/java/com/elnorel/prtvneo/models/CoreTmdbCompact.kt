/*
 * Compact movie metadata read by Gson, mapping snake_case keys to properties.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin adds a no-argument constructor and keys absent from
 * the JSON stay null.
 */
data class CoreTmdbCompact(
    val title: String? = null,
    @SerializedName("original_title") val originalTitle: String? = null,
    val year: String? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("runtime_min") val runtimeMin: Int? = null,
    val genres: List<String>? = null,
    val overview: String? = null,
    val tagline: String? = null,
    @SerializedName("vote_average") val voteAverage: Double? = null,
    @SerializedName("vote_count") val voteCount: Int? = null,
    @SerializedName("imdb_id") val imdbId: String? = null,
    val cast: String? = null,
    val director: String? = null,
    val certification: String? = null,
    @SerializedName("trailer_url") val trailerUrl: String? = null
)
