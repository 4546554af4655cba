/*
 * One episode's fields as Gson maps them; only resumePosition is mutable.
 */
package com.elnorel.prtvneo.models

data class SeriesEpisode(
    val id: String,
    val title: String,
    val episode_num: Int,
    val season: Int,
    val stream_icon: String?= null,

    val info: EpisodeInfo,
    val links: EpisodeLinks,
    var resumePosition: Long? = null
)
