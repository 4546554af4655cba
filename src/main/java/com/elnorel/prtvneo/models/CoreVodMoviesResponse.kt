package com.elnorel.prtvneo.models

/**
 * One page of movies; either field is null when its key is missing from the JSON.
 */
data class CoreVodMoviesResponse(
    val ok: Boolean?,
    val items: List<CoreVodMovie>? = null,
)
