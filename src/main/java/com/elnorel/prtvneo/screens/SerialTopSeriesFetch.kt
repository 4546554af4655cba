/*
 * Loads trending series from the stored base URL and writes their top series into the given
 * Compose state; a missing URL, a failed response or any exception leaves the state unchanged, and
 * exceptions are only logged.
 */
package com.elnorel.prtvneo.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.CoreTrendingSeries
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal suspend fun fetchTopSeries(topSeries: MutableState<List<CoreTrendingSeries>>) {
    try {
        val token = CoreTokenStore.instance
        val url = token.baseUrl ?: return
        val base = CoreHttp.newBuilder().apply { addInterceptor(CoreAuthInterceptor(token) {}) }.build()
        // Retrofit needs a base URL ending in a slash, so a base ending in "/api" becomes "/api/";
        // a new client and service are built on every call.
        val service = Retrofit.Builder().baseUrl(if (url.endsWith("/").not()) url + "/" else url).client(base).addConverterFactory(GsonConverterFactory.create()).build().create(CoreApiService::class.java)
        val resp = withContext(Dispatchers.IO) { service.getVodTrending() }
        if (resp.isSuccessful) {
            val body = resp.body()
            // A successful response with a null body sets the list to empty.
            topSeries.value = body?.topSeries ?: emptyList()
        }
    } catch (e: Exception) {
        Log.e("SerialListScreen", "Trending fetch error: ${e.message}")
    }
}
