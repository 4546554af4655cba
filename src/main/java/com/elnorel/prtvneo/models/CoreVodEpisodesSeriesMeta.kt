/*
 * Series metadata sent with an episodes reply, with the JSON key series_key filling seriesKey.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreVodEpisodesSeriesMeta(
    val id: Int?,
    @SerializedName("series_key")
    val seriesKey: String?,
    val title: String?,
)
