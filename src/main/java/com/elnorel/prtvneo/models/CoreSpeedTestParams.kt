/*
 * Carries speed test settings exchanged as JSON: ping count, phase lengths in seconds, stream
 * count and upload chunk size.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * Each setting is nullable, so an absent key leaves it null.
 */
data class CoreSpeedTestParams(
    @SerializedName("ping_count") val pingCount: Int?,
    @SerializedName("download_seconds") val downloadSeconds: Int?,
    @SerializedName("upload_seconds") val uploadSeconds: Int?,
    val streams: Int?,
    @SerializedName("upload_chunk_bytes") val uploadChunkBytes: Int?,
    @SerializedName("warmup_seconds") val warmupSeconds: Int?
)
