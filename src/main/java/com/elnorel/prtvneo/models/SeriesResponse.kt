/*
 * Wraps the list of SeriesContentItem read from the JSON "content" key.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class SeriesResponse(
    @SerializedName("content")
    val content: List<SeriesContentItem>
)
