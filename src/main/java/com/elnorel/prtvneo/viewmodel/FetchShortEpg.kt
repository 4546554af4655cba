package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreEpgShortResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

/**
 * Fetches the short EPG for a channel.
 */
suspend fun fetchShortEpg(
    api: CoreApiService,
    coreChannelId: Int
): Response<CoreEpgShortResponse> {
    // The API takes the channel id as a string, so 42 is sent as "42".
    return api.getEpgShort(coreChannelId.toString())
}
