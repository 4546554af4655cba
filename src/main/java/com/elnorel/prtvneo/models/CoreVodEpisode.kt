/*
 * One episode entry as Gson reads it, with each snake_case JSON key mapped to its camelCase field
 * through SerializedName.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Playback data sits in canPlay, playEndpoint and the free-form playPayload map, and
 * cannotPlayReason is optional text.
 */
data class CoreVodEpisode(
    val id: Int? = null,
    @SerializedName("asset_key")
    val assetKey: String?,
    val title: String?,
    val season: Int?,
    val episode: Int?,
    @SerializedName("can_play")
    val canPlay: Boolean?,
    @SerializedName("play_endpoint")
    val playEndpoint: String?,
    @SerializedName("play_payload")
    val playPayload: Map<String, Any?>?,
    @SerializedName("cannot_play_reason")
    val cannotPlayReason: String? = null,
)
