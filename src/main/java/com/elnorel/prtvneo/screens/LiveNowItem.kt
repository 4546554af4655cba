/*
 * Holds a channel with its current title, optional next title and progress.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreChannel

data class LiveNowItem(
    val channel: CoreChannel,
    val nowTitle: String,
    val nextTitle: String?,
    val progress: Float
)
