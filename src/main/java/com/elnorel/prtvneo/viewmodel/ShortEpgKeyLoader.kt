/*
 * Fetches the live channel list for creds and returns the epgChannelId of the channel whose id, as
 * a string, equals streamId; null if none matches.
 */
package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.external.XtreamCreds
import com.elnorel.prtvneo.external.XtreamSource

// Mapează streamId → epgChannelId prin liveChannels(creds)
internal class ShortEpgKeyLoader(
    private val creds: XtreamCreds,
    private val streamId: String
) {
    suspend fun load(): String? {
        val chans = XtreamSource.liveChannels(creds, null)
        return chans.firstOrNull { it.id.toString() == streamId }?.epgChannelId
    }
}
