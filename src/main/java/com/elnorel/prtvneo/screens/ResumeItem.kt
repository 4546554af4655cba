/*
 * Pairs an asset key and millisecond position with an optional CoreVodMovie.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodMovie

internal data class ResumeItem(
    val assetKey: String,
    val positionMs: Long,
    val movie: CoreVodMovie?,
)
