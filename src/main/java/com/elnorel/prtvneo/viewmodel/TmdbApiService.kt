/*
 * Retrofit interface for TMDB person search by name.
 */
package com.elnorel.prtvneo.viewmodel

import retrofit2.http.GET
import retrofit2.http.Query

interface TmdbApiService {
    /**
     * Each call sends the key and the name as query parameters, and the language is en-US unless
     * the caller gives another.
     */
    @GET("search/person")
    suspend fun searchPerson(
        @Query("api_key") apiKey: String,
        @Query("query") name: String,
        @Query("language") language: String = "en-US"
    ): TmdbPersonSearchResponse
}
