/*
 * Gson-mapped payload for a started speed test; snake_case keys map to camelCase properties, and
 * all are nullable.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreSpeedTestStartData(
    @SerializedName("test_id")
    val testId: String?,
    val mode: String?,
    @SerializedName("expires_at")
    val expiresAt: Long?,
    val urls: CoreSpeedTestUrls?,
    val params: CoreSpeedTestParams?
)
