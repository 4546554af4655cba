/*
 * One most-watched stream entry read by Gson; icon is the only field declared nullable.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class MostWatchedItem(
    @SerializedName("stream_id") val stream_id: String,
    @SerializedName("icon") val icon: String?,
    @SerializedName("name") val name: String,
    @SerializedName("views") val views: Int
)
