package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreEpgShortResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

/**
 * Fetch the Core short-EPG response for the given ids.
 */
suspend fun fetchEpgShort(coreApi: CoreApiService, ids: String): Response<CoreEpgShortResponse> =
    coreApi.getEpgShort(ids)
