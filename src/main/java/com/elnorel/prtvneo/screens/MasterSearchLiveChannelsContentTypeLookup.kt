/*
 * Turns a per-channel content-type function into the index-based lookup a lazy list expects,
 * applied to the channel at that index.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.B2CChannelItem

class MasterSearchLiveChannelsContentTypeLookup(
    private val contentType: (B2CChannelItem) -> Any?,
    private val items: List<B2CChannelItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
