package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.external.XMLTVStore
import com.elnorel.prtvneo.external.XtreamCreds

// Încarcă short EPG (now/next) din XMLTVStore pentru un epgKey dat
internal class ShortEpgProgsLoader(
    private val creds: XtreamCreds,
    private val epgKey: String
) {
    /**
     * Passes the creds and epgKey to XMLTVStore.nowNext unchanged.
     */
    suspend fun load(): List<XMLTVStore.Prog> = XMLTVStore.nowNext(creds, epgKey)
}
