/*
 * Describes one scheduled EPG programme. SerializedName maps snake_case JSON keys such as start_at
 * and desc onto camelCase properties.
 */
package com.elnorel.prtvneo.models

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, and only episodeNum has a default, which is null.
 */
data class CoreEpgProgram(
    val id:          Int?,
    @SerializedName("channel_id")
    val channelId:   Int?,
    @SerializedName("start_at")
    val startsAt:    String?,
    @SerializedName("end_at")
    val endsAt:      String?,
    val title:       String?,
    @SerializedName("sub_title")
    val subTitle:    String?,
    @SerializedName("desc")
    val description: String?,
    val category:    String?,

    @SerializedName("episode_num")
    val episodeNum: String? = null
)
