/*
 * Holds a speed test result reply whose field names match its JSON keys directly.
 */
package com.elnorel.prtvneo.models

data class CoreSpeedTestResultResponse(
    val success: Boolean?,
    val message: String?
)
