/*
 * Holds a JSON reply with a preview URL and its token lifetime, both optional.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

data class CorePreviewResponse(
    val ok: Boolean?,
    @SerializedName("preview_url") val previewUrl: String?,
    @SerializedName("token_ttl") val tokenTtl: Int?
)
