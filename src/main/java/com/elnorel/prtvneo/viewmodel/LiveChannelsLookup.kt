package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.external.XtreamCreds
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CoreChannel

/** Live channels from the Xtream provider. */
fun loadLiveChannels(creds: XtreamCreds): List<CoreChannel> = XtreamSource.liveChannels(creds, null)
