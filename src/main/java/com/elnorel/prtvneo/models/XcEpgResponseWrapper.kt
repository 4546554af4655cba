/*
 * Matches the key epg_listings through its property name, without any annotation.
 */
package com.elnorel.prtvneo.models

data class XcEpgResponseWrapper(
    val epg_listings: List<XcEpgItem>
)
