package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * One programme of the short EPG ("epg_listings"). The title may be base64-encoded; the times come
 * either as epoch seconds or as ISO_OFFSET strings.
 */
data class EpgItem(
    val title: String? = null,
    val start: String? = null,
    val end: String? = null,
    @SerializedName("start_timestamp")
    val startTimestamp: Long? = null,
    @SerializedName("end_timestamp")
    val endTimestamp: Long? = null
)
