/*
 * Guide listing for one channel over a from–to span, with every field nullable.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreEpgChannelResponse(
    @SerializedName("channel_id") val channelId: Int?,
    val from: String?,
    val to: String?,
    val items: List<CoreEpgProgram>?
)
