/*
 * Requests live categories from the API service and returns the raw Retrofit response; a null
 * service throws NullPointerException.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreCategoriesResponse
import com.elnorel.prtvneo.network.CoreApiService
import retrofit2.Response

suspend fun fetchCategoriesResponse(service: CoreApiService?): Response<CoreCategoriesResponse> =
    service!!.getLiveCategories()
