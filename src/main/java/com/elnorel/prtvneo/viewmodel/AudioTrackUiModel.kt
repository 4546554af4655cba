/*
 * Pairs an audio track's display name with its index within its group.
 */
package com.elnorel.prtvneo.viewmodel

data class AudioTrackUiModel(
    val trackName: String,
    val indexInGroup: Int
)
