/*
 * TMDB person search result that falls back to an empty list when no results are given.
 */
package com.elnorel.prtvneo.viewmodel

data class TmdbPersonSearchResponse(
    val results: List<TmdbPerson> = emptyList(),
)
