/*
 * Pairs a list of EPG items with the time they were cached.
 */
package com.elnorel.prtvneo.utils

import com.elnorel.prtvneo.models.EpgItem

data class CachedEpgEntry(
    val epgItems: List<EpgItem>,
    val cachedAt: Long
)
