package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.CoreCategoriesResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

/**
 * Fetch the live-categories response (caller maps to UI state).
 */
suspend fun loadCategories(api: CoreApiService): Response<CoreCategoriesResponse> = api.getLiveCategories()
