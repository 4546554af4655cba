/*
 * Gson-mapped detail for one channel, covering whether it can play, what to call to play it, the
 * current and next guide slots, and origin statuses.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Only id and canPlay are non-nullable, and playPayload holds arbitrary JSON values as an untyped
 * map keyed by string.
 */
data class CoreChannelDetailResponse(
    val id: Int,
    val name: String?,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("epg_channel_id") val epgChannelId: String?,
    @SerializedName("can_play") val canPlay: Boolean,
    @SerializedName("cannot_play_reason") val cannotPlayReason: String?,
    @SerializedName("play_endpoint") val playEndpoint: String?,
    @SerializedName("play_payload") val playPayload: Map<String, Any?>?,
    val now: CoreEpgSlot?,
    val next: CoreEpgSlot?,
    val origins: List<CoreOriginStatus>?
)
