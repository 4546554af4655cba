/*
 * Holds one program listing: title, language, description, channel, category, integer flags for
 * archive and now-playing, and start and end times both as strings and as Long timestamps.
 */
package com.elnorel.prtvneo.models

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer for these properties; channelLogoUrl and the four
 * trailing properties have defaults, so they can be left out.
 */
@Serializable
data class EpgProgram(
    val id: Int,
    val epgId: Int,
    val title: String,
    val lang: String,
    val start: String,
    val end: String,
    val channelId: String,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val category: String?,
    val hasArchive: Int,
    val nowPlaying: Int,
    val description: String,
    val channelLogoUrl: String? = null,
    @Transient
    val durationMinutes: Int = 0,
    @Transient
    val startTimeFormatted: String = "",
    @Transient
    val channelName: String = "",
    @Transient
    val offsetMinutes: Int = 0
)
