package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.external.XtreamCreds
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CoreChannel

/**
 * Find the live channel whose id matches [streamId] and hand back its EPG channel id, or null
 * when there is none.
 */
fun findEpgChannelId(creds: XtreamCreds, streamId: String): String? =
    XtreamSource.liveChannels(creds, null).firstOrNull { it.id.toString() == streamId }?.epgChannelId
