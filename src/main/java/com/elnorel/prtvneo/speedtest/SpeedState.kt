/*
 * Read-only snapshot of a speed test. Measured values stay null until set, and the defaults
 * describe an idle run with no error.
 */
package com.elnorel.prtvneo.speedtest

data class SpeedState(
    val phase: SpeedPhase = SpeedPhase.IDLE,
    val pingMs: Double? = null,
    val jitterMs: Double? = null,
    val downloadMbps: Double? = null,
    val uploadMbps: Double? = null,
    val liveMbps: Double = 0.0,
    val vpn: Boolean = false,
    val networkType: String = "unknown",
    val reported: Boolean = false,
    val error: SpeedError? = null
)
