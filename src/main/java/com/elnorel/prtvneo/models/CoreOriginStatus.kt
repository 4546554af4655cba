/*
 * Per-origin status entry read from JSON, whose fields, unlike those of the other models, are
 * declared non-null.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CoreOriginStatus(
    @SerializedName("origin_id") val originId: Int,
    val priority: Int,
    val status: String,
)
