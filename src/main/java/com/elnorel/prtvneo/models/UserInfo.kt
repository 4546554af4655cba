/*
 * Account details read with Gson, each SerializedName tying a snake_case JSON key to a camelCase
 * property.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Connection counts and dates are typed as strings, auth as an Int; every field is nullable.
 */
data class UserInfo(
    @SerializedName("username") val username: String?,
    @SerializedName("auth") val auth: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("expire_at") val expireAt: String?,
    @SerializedName("active_connections") val activeConnections: String?,
    @SerializedName("max_connections") val maxConnections: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("allowed_output_formats") val allowedOutputFormats: List<String>?
)
