/*
 * Declares Retrofit GETs on player_api.php that send credentials as query parameters and parse the
 * reply into XcEpgResponseWrapper. One asks for a single stream_id; the other fixes
 * get_simple_data_table in the path and sends no stream_id.
 */
package com.elnorel.prtvneo.network

import com.elnorel.prtvneo.models.XcEpgResponseWrapper
import retrofit2.http.GET
import retrofit2.http.Query

interface XcApi {
    @GET("player_api.php")
    suspend fun getEpgForUser(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_simple_data_table",
        @Query("stream_id") streamId: Int
    ): XcEpgResponseWrapper

    @GET("player_api.php?action=get_simple_data_table")
    suspend fun getAllEpgForUser(
        @Query("username") username: String,
        @Query("password") password: String
    ): XcEpgResponseWrapper
}
