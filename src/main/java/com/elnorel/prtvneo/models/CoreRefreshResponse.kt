/*
 * Holds a token refresh reply with both tokens, their expiry values, and the device and
 * subscription ids.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other models here, no field is nullable.
 */
data class CoreRefreshResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("access_expires_in") val accessExpiresIn: Int,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("refresh_expires_at") val refreshExpiresAt: String,
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("subscription_id") val subscriptionId: Int
)
