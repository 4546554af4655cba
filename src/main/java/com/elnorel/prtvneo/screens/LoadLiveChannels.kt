/*
 * Suspends while XtreamSource loads the live channels for the given credentials, passing null as
 * its second argument.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.external.XtreamCreds
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CoreChannel

suspend fun loadLiveChannels(creds: XtreamCreds): List<CoreChannel> =
    XtreamSource.liveChannels(creds, null)
