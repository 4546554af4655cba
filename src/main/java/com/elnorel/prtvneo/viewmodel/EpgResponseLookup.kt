package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreEpgChannelResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

/**
 * Fetch the Core EPG channel endpoint for one channel.
 */
suspend fun fetchEpgChannel(api: CoreApiService, coreChannelId: Int): Response<CoreEpgChannelResponse> =
    api.getEpgChannel(coreChannelId)
