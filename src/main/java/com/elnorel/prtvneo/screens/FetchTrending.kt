/*
 * Fetches trending movies and series from the stored server and writes them into two Compose
 * states. Each call builds a fresh HTTP client with the auth interceptor and a Retrofit API. It
 * runs the request (argument 7) on the IO dispatcher. Both states stay untouched if no base URL is
 * stored, the response fails or an exception is thrown.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.CoreTrendingMovie
import com.elnorel.prtvneo.models.CoreTrendingSeries
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal suspend fun fetchTrending(
    topMovies:  MutableState<List<CoreTrendingMovie>>,
    topSeries:  MutableState<List<CoreTrendingSeries>>
) {
    try {
        val store   = CoreTokenStore.instance
        val baseUrl = store.baseUrl ?: return

        val client = CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(store) { })
            .build()

        // Retrofit needs a base URL ending in a slash, so "host/api" becomes "host/api/".
        val safeBase = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        val api = Retrofit.Builder()
            .baseUrl(safeBase)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)

        val resp = withContext(Dispatchers.IO) {
            api.getVodTrending(7)
        }
        if (!resp.isSuccessful) return

        val data = resp.body()
        // A null body clears both lists to empty instead of keeping the previous values.
        topMovies.value  = data?.topMovies  ?: emptyList()
        topSeries.value  = data?.topSeries  ?: emptyList()
    } catch (e: Exception) {
        // Errors are only logged, and the states keep whatever they held before.
        android.util.Log.e("MoviesScreen",  "Trending fetch error: ${e.message}")
    }
}
