/*
 * One category entry as Gson reads it, with the JSON key sort_order filling sortOrder.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreVodCategory(
    val id: Int,
    val name: String,
    @SerializedName("sort_order")
    val sortOrder: Int? = 0,
)
