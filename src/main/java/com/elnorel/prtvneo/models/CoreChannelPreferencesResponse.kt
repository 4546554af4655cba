/*
 * Gson wrapper for a channel-preferences reply, holding a success flag and a list of
 * ChannelPreference entries.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreChannelPreferencesResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("data")
    val data: List<ChannelPreference>
)
