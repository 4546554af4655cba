/*
 * Turns a comma-separated cast string into actor models by searching TMDB for each name and taking
 * the first result's profile image.
 */
package com.elnorel.prtvneo.viewmodel

import android.util.Log

class MovieCastRepository(
    private val tmdbApi: TmdbApiService,
    private val apiKey: String
) {
    suspend fun enrichCastWithPhotos(rawCast: String): List<ActorUiModel> {
        // For example, " Ann, ,Bob" yields the names Ann and Bob.
        val names = rawCast.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (names.isEmpty()) return emptyList()
        // Searches run one after another. A failed search is logged and still yields the name with
        // no image, so the output keeps every name in order.
        return names.map { name ->
            try {
                val person = tmdbApi.searchPerson(apiKey, name).results.firstOrNull()
                ActorUiModel(name = name, imageUrl = person?.profileImageUrlOrNull())
            } catch (e: Exception) {
                Log.e("MOVIE_CAST", "TMDB search failed for '$name': ${e.localizedMessage}")
                ActorUiModel(name = name, imageUrl = null)
            }
        }
    }
}
