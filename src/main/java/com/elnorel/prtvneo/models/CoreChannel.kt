/*
 * Gson-mapped channel record whose annotations bind snake_case JSON keys to camelCase properties.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Nullable categoryId, logoUrl and epgChannelId let a channel have no category, logo or guide
 * link.
 */
data class CoreChannel(
    val id: Int,
    @SerializedName("channel_key") val channelKey: String,
    val name: String,
    @SerializedName("category_id") val categoryId: Int?,
    @SerializedName("logo_url") val logoUrl: String?,
    @SerializedName("epg_channel_id") val epgChannelId: String?,
    @SerializedName("catchup_enabled") val catchupEnabled: Boolean,
    @SerializedName("catchup_retention_days") val catchupRetentionDays: Int
)
