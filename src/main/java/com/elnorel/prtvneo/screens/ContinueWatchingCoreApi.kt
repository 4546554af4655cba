/*
 * Builds a CoreApiService for continue-watching, using the shared HTTP client with
 * CoreAuthInterceptor over CoreTokenStore and a Gson converter.
 */
package com.elnorel.prtvneo.screens

import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal fun buildContinueWatchingCoreApi(): CoreApiService {
    val store = CoreTokenStore.instance
    val client = CoreHttp.newBuilder()
        .addInterceptor(CoreAuthInterceptor(store) { })
        .build()
    return Retrofit.Builder()
        .baseUrl(store.baseUrl ?: "https://localhost/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CoreApiService::class.java)
}
