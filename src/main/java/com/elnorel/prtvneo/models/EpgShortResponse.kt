/*
 * Wraps the EpgItem list parsed by Gson from the JSON key epg_listings.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class EpgShortResponse(
    @SerializedName("epg_listings")
    val epgListings: List<EpgItem>
)
