/*
 * Holds one episode parsed by Gson; info and links are nullable, so callers must handle missing
 * details or video links.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class Episode(
    val id: String,
    @SerializedName("episode_num") val episode_num: Int,
    @SerializedName("title") val title: String,
    val added: String,
    val season: Int,
    val info: EpisodeInfo?, // جزئیات قسمت
    val links: EpisodeLinks? // لینک‌های ویدو
)
