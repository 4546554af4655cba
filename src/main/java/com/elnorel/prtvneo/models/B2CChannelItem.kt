/*
 * Describes one channel: its number, name, stream identifiers, icon, EPG channel, category ids,
 * archive settings and EPG timing, with many fields nullable or defaulted.
 */
package com.elnorel.prtvneo.models

/**
 * epgNowLocal and epgNextLocal are the only var properties, so they can change after construction.
 */
data class B2CChannelItem(
    val num: Int,
    val name: String,
    val stream_type: String,
    val stream_id: String,
    val stream_icon: String?,
    val epg_channel_id: String?,
    val created_at: String?,
    val is_adult: Int? = 0,
    val categories: List<Int>,
    val links: ChannelLinks? = null,
    val tv_archive: Int = 0,
    val tv_archive_id: String? = null,
    val tv_archive_duration: Int? = null,
    val epg_now: String? = null,
    val epg_next: String? = null,
    val epg_progress: Float? = null,
    val epg_start_timestamp: Long? = null,
    val epg_offset_minutes: Int? = null,
    val epgStart: Long? = null,
    val epgEnd: Long? = null,
    
    var epgNowLocal: String? = null,
    var epgNextLocal: String? = null
)
