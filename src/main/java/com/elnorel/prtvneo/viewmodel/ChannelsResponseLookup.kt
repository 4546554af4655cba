package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreChannelsResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

/** Fetch the live-channels response (caller maps to UI state). */
suspend fun loadChannels(api: CoreApiService): Response<CoreChannelsResponse> = api.getLiveChannels()
