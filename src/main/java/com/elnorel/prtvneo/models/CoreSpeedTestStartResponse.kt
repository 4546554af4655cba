/*
 * Envelope pairing a success flag and message with the nullable start payload.
 */
package com.elnorel.prtvneo.models

data class CoreSpeedTestStartResponse(
    val success: Boolean?,
    val data: CoreSpeedTestStartData?,
    val message: String?
)
