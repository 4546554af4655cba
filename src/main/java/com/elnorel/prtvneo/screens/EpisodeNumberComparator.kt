/*
 * Sorts episodes by episode number in ascending order, placing episodes with no number after the
 * numbered ones.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodEpisode

class EpisodeNumberComparator<T> : Comparator<CoreVodEpisode> {
    override fun compare(o1: CoreVodEpisode, o2: CoreVodEpisode): Int {
        return compareValues(o1.episode ?: Int.MAX_VALUE,
            o2.episode ?: Int.MAX_VALUE
        )
    }
}
