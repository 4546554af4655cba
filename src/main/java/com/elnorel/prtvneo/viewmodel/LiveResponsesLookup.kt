package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreCategoriesResponse
import com.elnorel.prtvneo.models.CoreChannelsResponse
import com.elnorel.prtvneo.network.CoreApiService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import retrofit2.Response

/**
 * Fires the live-categories and live-channels fetches concurrently and returns both raw
 * responses as a pair.
 */
suspend fun loadLiveResponses(api: CoreApiService): Pair<Response<CoreCategoriesResponse>, Response<CoreChannelsResponse>> =
    coroutineScope {
        // Both requests start before either await, so they overlap; if one throws, coroutineScope
        // cancels the other and rethrows.
        val categoriesDeferred = async { loadCategories(api) }
        val channelsDeferred = async { loadChannels(api) }
        categoriesDeferred.await() to channelsDeferred.await()
    }
