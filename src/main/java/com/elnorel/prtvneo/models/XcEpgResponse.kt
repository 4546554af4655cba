/*
 * Gson maps the JSON key epg_listings onto the epgListings list.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class XcEpgResponse(
    @SerializedName("epg_listings")
    val epgListings: List<XcEpgItem>
)
