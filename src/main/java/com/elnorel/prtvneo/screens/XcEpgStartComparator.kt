/*
 * Orders EPG items by ascending start timestamp; processProgramsForDay sorts its programmes with
 * it.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.XcEpgItem

class XcEpgStartComparator : Comparator<XcEpgItem> {
    override fun compare(x: XcEpgItem, y: XcEpgItem): Int =
        compareValues(x.startTimestamp, y.startTimestamp)
}
