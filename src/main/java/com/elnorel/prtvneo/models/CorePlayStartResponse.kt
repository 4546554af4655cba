/*
 * Holds the JSON reply that starts playback, with Gson mapping the snake_case keys to these
 * fields.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the reply becomes null instead of failing the
 * parse.
 */
data class CorePlayStartResponse(
    val ok: Boolean?,
    @SerializedName("session_id") val sessionId: String?,
    @SerializedName("play_url") val playUrl: String?,
    @SerializedName("play_type") val playType: String?,
    @SerializedName("asset_key") val assetKey: String?,
    @SerializedName("delivery_mode") val deliveryMode: String?,
    @SerializedName("token_ttl") val tokenTtl: Int?,
    @SerializedName("can_play") val canPlay: Boolean?,
    @SerializedName("cannot_play_reason") val cannotPlayReason: String?,
    val error: String?
)
