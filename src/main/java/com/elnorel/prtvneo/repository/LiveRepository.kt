/*
 * Wraps the B2C Retrofit API's live-TV calls. Each call builds the API for the given base URL and
 * passes the token with a Bearer prefix. The raw Retrofit responses are returned unchanged, so
 * callers must check status codes and handle exceptions themselves.
 */
package com.elnorel.prtvneo.repository

import android.util.Log
import com.elnorel.prtvneo.models.B2CCategoryResponse
import com.elnorel.prtvneo.models.B2CChannelResponse
import com.elnorel.prtvneo.network.RetrofitInstance
import retrofit2.Response

class LiveRepository {

    // endpoint-ul pentru categoriile live
    suspend fun getLiveCategories(baseUrl: String, token: String): Response<B2CCategoryResponse> {
        Log.d("LiveRepository", "Apel getLiveCategories")
        val retrofit = RetrofitInstance.getB2CApi(baseUrl)
        return retrofit.getLiveCategories("Bearer $token")
    }

    // endpoint-ul pentru toate canalele live
    suspend fun getLiveChannels(baseUrl: String, token: String): Response<B2CChannelResponse> {
        Log.d("LiveRepository", "Apel getLiveChannels")
        val retrofit = RetrofitInstance.getB2CApi(baseUrl)
        // This is the same call that getLiveChannelsByCategory makes, here given an empty category
        // string, which is also what that method sends for a null id.
        val response = retrofit.getLiveStreams("Bearer $token", "")
        val debugResp = response.body()
        // This debug logging of each channel's name, stream id and archive flag only reads the
        // body and leaves the returned response unchanged.
        debugResp?.content?.forEach {
            Log.d("LiveRepository", "Canal: ${it.name}, stream_id=${it.stream_id}")
            Log.d("LiveRepository", "tv_archive=${it.tv_archive}")
        }


        response.body()?.let { body ->
            body.content?.firstOrNull()?.let { stream ->
                Log.d("LiveRepository", "Primul canal: ${stream.name}, stream_id=${stream.stream_id}")
            }
        }
        return response
    }

    // endpoint-ul pentru canalele dintr-o categorie
    suspend fun getLiveChannelsByCategory(baseUrl: String, token: String, categoryId: Int?): Response<B2CChannelResponse> {
        // A null category becomes an empty string, so 12 is sent as "12" and null is sent as "".
        val catIdStr = categoryId?.toString() ?: ""
        Log.d("LiveRepository", "Apel getLiveChannelsByCategory cat=$catIdStr")
        val retrofit = RetrofitInstance.getB2CApi(baseUrl)
        return retrofit.getLiveStreams("Bearer $token", catIdStr)
    }
}
