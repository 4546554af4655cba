/*
 * Holds one device record parsed from JSON with Gson, mapping the snake_case JSON keys to
 * camelCase properties through SerializedName.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves its property null.
 */
data class CoreMeDevice(
    val id: Int?,
    @SerializedName("public_id") val publicId: String?,
    @SerializedName("device_name") val deviceName: String?,
    val platform: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("last_ip") val lastIp: String?,
    @SerializedName("last_country") val lastCountry: String?,
    @SerializedName("last_seen_at") val lastSeenAt: String?,
)
