/*
 * A heartbeat reply with an ok flag, a state string, a playback URL and a token lifetime read from
 * token_ttl.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreHeartbeatResponse(
    val ok:        Boolean?,
    val state:     String?,
    @SerializedName("play_url")
    val playUrl:   String?,
    @SerializedName("token_ttl")
    val tokenTtl: Int?
)
