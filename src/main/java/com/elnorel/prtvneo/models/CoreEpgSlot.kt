/*
 * A minimal EPG slot: a title plus start and end times kept as raw strings.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreEpgSlot(
    val title:    String?,
    @SerializedName("start_at")
    val startsAt: String?,
    @SerializedName("end_at")
    val endsAt:   String?
)
