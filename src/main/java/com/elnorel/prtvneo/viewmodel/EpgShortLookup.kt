package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreEpgShortResponse
import com.elnorel.prtvneo.network.CoreApiService
import kotlin.jvm.internal.Ref
import retrofit2.Response

/**
 * Fetch the Core short-EPG response for the given ids.
 */
suspend fun fetchEpgShort(coreApi: Ref.ObjectRef<CoreApiService>, ids: String): Response<CoreEpgShortResponse> =
    coreApi.element.getEpgShort(ids)
