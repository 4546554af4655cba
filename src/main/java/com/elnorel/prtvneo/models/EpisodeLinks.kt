/*
 * Holds the episode video address from JSON key mkv; may be null.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class EpisodeLinks(
    @SerializedName("mkv") val mkv: String?
)
