/*
 * Resolves raw resume entries concurrently in the caller's scope, keeping their order.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.network.CoreApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.resolveContinueWatching(
    raws: List<ContinueWatchingRaw>,
    allMovies: List<CoreVodMovie>,
    coreApi: CoreApiService
): List<ResumeItem> {
    // One async child per entry lets lookups run in parallel.
    val deferred = raws.map { async { resolveResumeItem(allMovies, coreApi, it) } }
    // Entries that resolve to null are dropped.
    return deferred.awaitAll().filterNotNull()
}
