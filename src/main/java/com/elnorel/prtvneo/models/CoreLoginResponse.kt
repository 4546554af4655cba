/*
 * A login reply with access and refresh tokens, a device id and a subscription id. Access expiry
 * is an integer count, while refresh expiry is a string, and all fields are non-null.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreLoginResponse(
    @SerializedName("access_token")
    val accessToken:       String,
    @SerializedName("access_expires_in")
    val accessExpiresIn:   Int,
    @SerializedName("refresh_token")
    val refreshToken:      String,
    @SerializedName("refresh_expires_at")
    val refreshExpiresAt:  String,
    @SerializedName("device_id")
    val deviceId:          String,
    @SerializedName("subscription_id")
    val subscriptionId:    Int
)
