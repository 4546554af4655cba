/*
 * Gson-mapped category record; the JSON key sort_order fills sortOrder.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreCategory(
    val id: Int,
    val name: String,
    @SerializedName("sort_order") val sortOrder: Int
)
