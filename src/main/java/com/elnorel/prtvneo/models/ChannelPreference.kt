package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * User preference for a single channel
 */
data class ChannelPreference(
    @SerializedName("channel_id")
    val channelId: Int,
    @SerializedName("sort_order")
    val sortOrder: Int?,
    @SerializedName("is_favorite")
    val isFavorite: Boolean,
    @SerializedName("is_hidden")
    val isHidden: Boolean
)
