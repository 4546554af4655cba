package com.elnorel.prtvneo.screens

import android.util.Log
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.network.CoreApiService

/**
 * Looks the entry up in the loaded catalogue first and falls back to the
 * detail endpoint; returns null when the movie can't be resolved.
 */
internal suspend fun resolveResumeItem(
    allMovies: List<CoreVodMovie>,
    coreApi: CoreApiService,
    raw: ContinueWatchingRaw
): ResumeItem? {
    // A catalogue match on assetKey is used first, so the detail endpoint is only called for
    // entries missing from the loaded list.
    val movie = allMovies.find { it.assetKey == raw.assetKey } ?: run {
        try {
            // A missing body or item leaves the movie null, so the entry is dropped.
            val d = coreApi.getVodMovieDetail(raw.assetKey).body()?.item
            d?.let {
                CoreVodMovie(
                    null,
                    assetKey   = it.assetKey,
                    title      = it.title,
                    durationSec= it.durationSec,
                    categoryId = it.categoryId,
                    posterUrl  = it.posterUrl,
                    backdropUrl= it.backdropUrl,
                    isAdult    = it.isAdult
                )
            }
        } catch (e: Exception) {
            // Any failure is logged and this entry counts as unresolved instead of failing the
            // whole list.
            Log.e("ContinueWatching", "detail err ${raw.assetKey}: ${e.message}")
            null
        }
    }
    return if (movie != null) ResumeItem(raw.assetKey, raw.positionMs, movie) else null
}
