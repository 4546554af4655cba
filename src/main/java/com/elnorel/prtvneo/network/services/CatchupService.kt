package com.elnorel.prtvneo.network.services

import okhttp3.ResponseBody
import com.elnorel.prtvneo.models.catchup.CatchupProgramItem
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Both methods send the same action and query; they differ only in the type the response body is
 * decoded into.
 */
interface CatchupService {

    // Lista directa
    @GET("player_api.php?action=get_simple_data_table")
    suspend fun getCatchupData(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: String
    ): List<CatchupProgramItem>

    // Versión raw
    @GET("player_api.php?action=get_simple_data_table")
    suspend fun getRawCatchupResponse(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: String
    ): ResponseBody
}
