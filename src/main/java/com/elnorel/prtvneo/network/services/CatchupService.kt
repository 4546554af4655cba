/*
 * Retrofit interface with two GET calls to the same player_api.php action and identical credential
 * and stream_id query parameters. One converts the body into XcEpgResponseWrapper; the other
 * returns the raw ResponseBody, which the caller must read and close.
 */
package com.elnorel.prtvneo.network.services

import okhttp3.ResponseBody
import com.elnorel.prtvneo.models.XcEpgResponseWrapper
import retrofit2.http.GET
import retrofit2.http.Query

interface CatchupService {

    // The listings come wrapped under "epg_listings", as XcApi reads them
    @GET("player_api.php?action=get_simple_data_table")
    suspend fun getCatchupData(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: String
    ): XcEpgResponseWrapper

    // Versión raw
    @GET("player_api.php?action=get_simple_data_table")
    suspend fun getRawCatchupResponse(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: String
    ): ResponseBody
}
