/*
 * Nullable ping, download and upload URL strings for one speed test.
 */
package com.elnorel.prtvneo.models

data class CoreSpeedTestUrls(
    val ping: String?,
    val download: String?,
    val upload: String?
)
