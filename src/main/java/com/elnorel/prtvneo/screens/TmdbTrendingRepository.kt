package com.elnorel.prtvneo.screens

import androidx.compose.runtime.mutableStateOf
import com.elnorel.prtvneo.models.CoreTrendingMovie
import com.elnorel.prtvneo.models.CoreTrendingSeries

/**
 * Trending titles of the core API (GET api/v1/vod/trending, last 7 days), loaded through
 * fetchTrending. A failed load gives an empty list.
 */
internal object TmdbTrendingRepository {
    suspend fun getTrendingMovies(): List<CoreTrendingMovie> = load().first

    suspend fun getTrendingSeries(): List<CoreTrendingSeries> = load().second

    private suspend fun load(): Pair<List<CoreTrendingMovie>, List<CoreTrendingSeries>> {
        val movies = mutableStateOf<List<CoreTrendingMovie>>(emptyList())
        val series = mutableStateOf<List<CoreTrendingSeries>>(emptyList())
        fetchTrending(movies, series)
        return movies.value to series.value
    }
}
