/*
 * Pairs a subtitle track's display name with its index inside its group.
 */
package com.elnorel.prtvneo.viewmodel

data class SubtitleTrackUiModel(
    val trackName: String,
    val indexInGroup: Int
)
