/*
 * Requests live channels from the API service and returns the raw Retrofit response; a null
 * service throws NullPointerException.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreChannelsResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

private suspend fun fetchChannelsResponse(
    service: CoreApiService?
): Response<CoreChannelsResponse> = service!!.getLiveChannels()
