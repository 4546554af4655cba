/*
 * Converts epoch-second timestamps into the strings and offsets used to request archived
 * programmes, and builds the archive playlist URL from them. The methods keep no state, and every
 * default for now reads the device clock in seconds.
 */
package com.elnorel.prtvneo.utils

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

object CatchupHelper {

    /**
     * Always UTC whatever the device zone, e.g. timestamp 0 gives "1970-01-01_00-00".
     */
    fun formatUtcString(timestamp: Long): String {
        // Format: yyyy-MM-dd_HH-mm (în UTC)
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm")
        return Instant.ofEpochSecond(timestamp)
            .atZone(ZoneId.of("UTC"))
            .format(formatter)
    }

    fun formatLocalTime(timestamp: Long): String {
        // Ora locală a dispozitivului
        val formatter = DateTimeFormatter.ofPattern("HH:mm")
        return Instant.ofEpochSecond(timestamp)
            .atZone(ZoneId.systemDefault())
            .format(formatter)
    }

    /**
     * Returns seconds elapsed since the start, e.g. start 1000 and now 1600 give 600; a start in
     * the future gives 0, and a gap beyond Int range wraps in toInt before the clamp.
     */
    fun calculateOffsetFromStart(startTimestamp: Long, now: Long = System.currentTimeMillis() / 1000): Int {
        val offset = (now - startTimestamp).toInt()
        return if (offset < 0) 0 else offset
    }

    /**
     * Parts are joined without encoding or checks, so a baseUrl ending in a slash yields a double
     * slash.
     */
    fun buildCatchupUrl(baseUrl: String, tvArchiveId: String, token: String, offset: String): String {
        // Format: {baseUrl}/link_archive/{tvArchiveId}/{token}/offset_{offset}.m3u8
        return "$baseUrl/link_archive/$tvArchiveId/$token/offset_$offset.m3u8"
    }

    /**
     * Both ends are inclusive, so when one programme's end equals the next one's start, both count
     * as current at that second.
     */
    fun isProgramCurrent(startTimestamp: Long, endTimestamp: Long, now: Long = System.currentTimeMillis() / 1000): Boolean {
        return now in startTimestamp..endTimestamp
    }
}
