/*
 * Holds an episodes reply: optional series metadata plus the episode list in items.
 */
package com.elnorel.prtvneo.models

data class CoreVodEpisodesResponse(
    val ok: Boolean?,
    val series: CoreVodEpisodesSeriesMeta? = null,
    val items: List<CoreVodEpisode>? = null,
)
