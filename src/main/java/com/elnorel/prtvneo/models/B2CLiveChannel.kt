/*
 * Describes one live channel by its number, name, stream type, stream id and links, plus optional
 * epg times and archive settings.
 */
package com.elnorel.prtvneo.models

/**
 * When left out at construction, epgStart, epgEnd, tv_archive_id and tv_archive_duration default
 * to null and tv_archive to 0.
 */
data class B2CLiveChannel(
    val num: Int,
    val name: String,
    val stream_type: String,
    val stream_id: String,
    val stream_icon: String?,
    val epg_channel_id: String?,
    val created_at: String?,
    val epgStart: Long? = null,
    val epgEnd: Long? = null,
    val is_adult: Int,
    val categories: List<Int>,
    val links: Map<String, String>,
    val tv_archive: Int = 0,
    val tv_archive_id: String? = null,
    val tv_archive_duration: Int? = null
)
