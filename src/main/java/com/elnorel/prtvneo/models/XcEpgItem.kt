/*
 * Holds one EPG listing for kotlinx.serialization; every decoded field has a default, so absent
 * JSON keys yield null or empty values.
 */
package com.elnorel.prtvneo.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class XcEpgItem(
    val id: String? = null,
    @SerialName("epg_id")
    val epgId: String? = null,
    val title: String = "",
    val description: String = "",
    val start: String? = null,
    val end: String? = null,
    val start_timestamp: Long? = null,
    val end_timestamp: Long? = null,

    @Transient
    var channelId: String = "",

    @Transient
    var startTimestamp: Long = 0L,
    @Transient
    var stopTimestamp: Long = 0L
)
