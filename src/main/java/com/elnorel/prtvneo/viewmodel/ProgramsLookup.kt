package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.external.XMLTVStore
import com.elnorel.prtvneo.external.XtreamCreds
import java.util.Date

/**
 * Read the EPG programs for one channel from the XMLTVStore between [now] and [to].
 */
fun loadPrograms(creds: XtreamCreds, epgKey: String, now: Date, to: Date): List<XMLTVStore.Prog> =
    XMLTVStore.programs(creds, epgKey, now, to)
