package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.B2CChannelItem

/**
 * Returns key(items[index]). An index outside items throws IndexOutOfBoundsException.
 */
class MasterSearchLiveChannelsKeyLookup(
    private val key: (B2CChannelItem) -> Any?,
    private val items: List<B2CChannelItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
