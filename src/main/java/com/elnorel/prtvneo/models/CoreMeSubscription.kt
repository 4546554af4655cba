/*
 * Carries subscription data from JSON: a status, start and expiry times kept as raw strings, and
 * limits on connections, devices and adult content.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreMeSubscription(
    val id: Int?,
    val status: String?,
    @SerializedName("starts_at") val startsAt: String?,
    @SerializedName("expires_at") val expiresAt: String?,
    @SerializedName("max_connections") val maxConnections: Int?,
    @SerializedName("max_devices") val maxDevices: Int?,
    @SerializedName("can_watch_adult") val canWatchAdult: Boolean?,
)
