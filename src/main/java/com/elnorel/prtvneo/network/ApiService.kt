/*
 * Declares the Retrofit endpoints for login, live and series catalogues, EPG, statistics, catch-up
 * and user info under /play/b2c/v1. Every fixed path starts with a slash, so Retrofit resolves it
 * from the host root and drops any path in the base URL. Depending on the endpoint, the token
 * travels as an Authorization header or as a token query parameter. Methods returning Response do
 * not throw on HTTP error statuses, while getMostWatchedStreams and getCatchupEventsRaw throw on a
 * non-2xx status.
 */
package com.elnorel.prtvneo.network

import okhttp3.ResponseBody

import com.elnorel.prtvneo.models.B2CCategoryResponse
import com.elnorel.prtvneo.models.B2CChannelResponse
import com.elnorel.prtvneo.models.EpgProgram
import com.elnorel.prtvneo.models.EpgShortResponse
import com.elnorel.prtvneo.models.LoginResponse
import com.elnorel.prtvneo.models.MostWatchedItem
import com.elnorel.prtvneo.models.SeriesDetailsResponse
import com.elnorel.prtvneo.models.SeriesResponse
import com.elnorel.prtvneo.models.UserInfoResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    @POST("/play/b2c/v1/auth")
    suspend fun loginUser(
        @Body credentials: Map<String, String>
    ): Response<LoginResponse>

    /**
     * The header value is the token string as passed, so any scheme prefix must already be part of
     * it.
     */
    @GET("/play/b2c/v1/categories/live")
    suspend fun getLiveCategories(
        @Header("Authorization") token: String   // Bearer token liste live
    ): Response<B2CCategoryResponse>


    @GET("/play/b2c/v1/categories/series")
    suspend fun getSeriesCategories(
        @Header("Authorization") token: String   // Bearer token series
    ): Response<B2CCategoryResponse>

    /**
     * A null categoryId leaves category_id out of the query, and per_page and order_by default to
     * 1000 and addtime_desc.
     */
    @GET("/play/b2c/v1/content/series")
    suspend fun getSeries(
        @Query("token") token: String,
        @Query("category_id") categoryId: Int?,
        @Query("per_page") perPage: Int = 1000,
        @Query("order_by") orderBy: String = "addtime_desc"
    ): Response<SeriesResponse>



    @GET("/play/b2c/v1/content/live")
    suspend fun getLiveStreams(
        @Header("Authorization") token: String,   // token
        @Query("category_id") categoryId: String // categorie
    ): Response<B2CChannelResponse>

    /**
     * This method does not suspend: the returned Call sends nothing until execute() or enqueue()
     * is called, and it can run only once.
     */
    @GET("/play/b2c/v1/epg/available")
    fun getEpgAvailableChannels(
        @Query("token") token: String
    ): Call<List<String>>   // <-- pentru că API-ul întoarce o listă

    @GET("/play/b2c/v1/statistics/streams/most_watched")
    suspend fun getMostWatchedStreams(): List<MostWatchedItem>

    @GET("/play/b2c/v1/epg/{stream_id}/short")
    suspend fun getShortEpg(
        @Path("stream_id") streamId: String,
        @Header("Authorization") token: String
    ): Response<EpgShortResponse>

    @GET("/play/b2c/v1/epg/{stream_id}")
    suspend fun getFullEpg(
        @Path("stream_id") streamId: String,
        @Header("Authorization") token: String
    ): Response<List<EpgProgram>>

    @GET("/play/b2c/v1/content/series/{id}")
    suspend fun getSeriesDetails(
        @Path("id") seriesId: String,
        @Query("token") token: String
    ): Response<SeriesDetailsResponse>
    /**
     * This method takes a full or relative URL at call time. The caller must close the raw
     * ResponseBody it returns.
     */
    @GET
    suspend fun getCatchupEventsRaw(
        @Url url: String
    ): ResponseBody


    @GET("/play/b2c/v1/user-info")
    fun getUserInfo(
        @Header("Authorization") token: String
    ): Call<UserInfoResponse>


}
