/*
 * Top-level wrapper pairing the user_info and server_info objects of one response.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("user_info") val userInfo: UserInfo,
    @SerializedName("server_info") val serverInfo: ServerInfo
)
