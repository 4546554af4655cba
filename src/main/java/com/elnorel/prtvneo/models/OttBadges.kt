package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Метаданные бейджей контента: тип, год, возрастной рейтинг, длительность,
 * качество, HDR, аудио и наличие субтитров.
 */
data class OttBadges(
    val kind: String? = null,
    val year: Int? = null,
    @SerializedName("age_rating")
    val ageRating: String? = null,
    @SerializedName("runtime_minutes")
    val runtimeMinutes: Int? = null,
    @SerializedName("season_count")
    val seasonCount: Int? = null,
    val quality: String? = null,
    val hdr: String? = null,
    @SerializedName("audio_format")
    val audioFormat: String? = null,
    @SerializedName("audio_channels")
    val audioChannels: String? = null,
    @SerializedName("has_subtitles")
    val hasSubtitles: Boolean? = false
)
