/*
 * Picks one channel's EPG programmes that overlap a day window and sorts them by start time.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.State
import com.elnorel.prtvneo.models.XcEpgItem

private fun processProgramsForDay(
    currentChannelEpg: State<List<XcEpgItem>>,
    selectedChannelId: String,
    dayRange: LongRange
): List<XcEpgItem> {
    // Ids match ignoring case, and overlap uses strict bounds, so a programme ending exactly at
    // dayRange.first is dropped.
    return currentChannelEpg.value
        .filter { it.channelId.equals(selectedChannelId, ignoreCase = true) }
        .filter { epg ->
            epg.startTimestamp < dayRange.last && epg.stopTimestamp > dayRange.first
        }
        .sortedWith(XcEpgStartComparator())
}
