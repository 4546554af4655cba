/*
 * Holds one series entry parsed by Gson, with the JSON key "series_id" mapped to seriesId and
 * categoryName left null unless supplied.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class Serial(
    val name: String,
    @SerializedName("series_id")
    val seriesId: String,
    val cover: String?,
    val genre: String?,
    val release_date: String?,
    val categories: List<Int>?,
    val categoryName: String? = null,
)
