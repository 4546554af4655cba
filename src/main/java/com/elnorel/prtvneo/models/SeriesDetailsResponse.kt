package com.elnorel.prtvneo.models

/**
 * Holds the List<List<SeriesEpisode>> built by the deserializer, so consumers must cast it.
 */
data class SeriesDetailsResponse(
    val info: SeriesInfo,
    val episodes: Any, // Will be handled by custom deserializer
    val seasons: List<Season>
)
