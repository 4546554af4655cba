/*
 * Describes a series entry readable by Gson and by the Firebase Realtime Database; every property
 * has a default, so a no-argument constructor exists for Firebase to fill.
 */
package com.elnorel.prtvneo.models

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.SerializedName

/**
 * Database keys with no matching property are ignored during mapping rather than raising an error.
 */
@IgnoreExtraProperties
data class SeriesContentItem(
    @SerializedName("name") val name: String = "",
    @SerializedName("series_id") val series_id: String = "",
    @SerializedName("cover") val cover: String? = null,
    @SerializedName("genre") val genre: String? = null,
    @SerializedName("release_date") val release_date: String? = null,
    @SerializedName("categories") val categories: List<Int>? = emptyList()
)
