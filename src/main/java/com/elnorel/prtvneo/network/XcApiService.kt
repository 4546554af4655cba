/*
 * Fetches EPG listings from the player API, using the username, password and base URL held by
 * SessionManager. Each public call reads the session state, builds a Retrofit client for that base
 * URL and creates an XcApi proxy. It then returns only the epg_listings list from the response
 * wrapper.
 */
package com.elnorel.prtvneo.network

import android.util.Log
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.models.XcEpgItem
import com.elnorel.prtvneo.models.XcEpgResponseWrapper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object XcApiService {
    /**
     * A fresh client is built on every call, so a changed session base URL applies to the next
     * request; Retrofit rejects a base URL not ending in "/".
     */
    private fun getRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    suspend fun getAllEpg(): List<XcEpgItem> {
        val sessionManager = SessionManager.getInstance()
        val username = sessionManager.fetchUsername()
        val password = sessionManager.fetchPassword()
        val rawBaseUrl = sessionManager.baseUrl
        // Fails with IllegalStateException before any network work if the session has no base URL.
        val baseUrl = rawBaseUrl ?: throw IllegalStateException("Base URL is null")

        val retrofit = getRetrofit(baseUrl)
        val xcApi = retrofit.create(XcApi::class.java)

        // Only the wrapper's epg_listings field reaches the caller; its size is logged.
        val response: XcEpgResponseWrapper = xcApi.getAllEpgForUser(username, password)
        Log.d("XcApiService", "getAllEpg response: ${response.epg_listings.size} items")
        return response.epg_listings
    }

    suspend fun getEpg(streamId: Int): List<XcEpgItem> {
        val sessionManager = SessionManager.getInstance()
        val username = sessionManager.fetchUsername()
        val password = sessionManager.fetchPassword()
        val rawBaseUrl = sessionManager.baseUrl
        val baseUrl = rawBaseUrl ?: throw IllegalStateException("Base URL is null")

        val retrofit = getRetrofit(baseUrl)
        val xcApi = retrofit.create(XcApi::class.java)

        // Same flow as getAllEpg, with the request narrowed to one streamId.
        val response: XcEpgResponseWrapper = xcApi.getEpgForUser(username, password, streamId = streamId)
        Log.d("XcApiService", "getEpg response: ${response.epg_listings.size} items")
        return response.epg_listings
    }
}
