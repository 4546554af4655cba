/*
 * Calls getVodTrending on the given CoreApiService with the fixed argument 7, returning its
 * Retrofit Response.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreTrendingResponse
import com.elnorel.prtvneo.network.CoreApiService

import retrofit2.Response

internal suspend fun fetchVodTrending(service: CoreApiService): Response<CoreTrendingResponse> =
    service.getVodTrending(7)
