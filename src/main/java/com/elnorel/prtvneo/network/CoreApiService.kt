/*
 * Declares the Retrofit endpoints of an api/v1 backend, grouped into auth, catalog and VOD, play
 * start, sessions, speed test, EPG, channel preferences and bouquets. The paths have no leading
 * slash, so Retrofit appends them to the base URL's own path rather than to the host root. Only
 * login and refresh take a header (X-Device-Id), and no method here passes a token itself. Every
 * method returns a Response, so HTTP error statuses arrive as unsuccessful responses that the
 * caller must check with isSuccessful. Null query arguments are left out of the URL, so
 * getVodTrending sends days=7 only when the argument is omitted, not when null is passed.
 */
package com.elnorel.prtvneo.network

import com.elnorel.prtvneo.models.CoreBouquetsResponse
import com.elnorel.prtvneo.models.CoreCategoriesResponse
import com.elnorel.prtvneo.models.CoreChannelDetailResponse
import com.elnorel.prtvneo.models.CoreChannelPreferencesResponse
import com.elnorel.prtvneo.models.CoreChannelsResponse
import com.elnorel.prtvneo.models.CoreEpgChannelResponse
import com.elnorel.prtvneo.models.CoreEpgShortResponse
import com.elnorel.prtvneo.models.CoreGraceResponse
import com.elnorel.prtvneo.models.CoreHeartbeatResponse
import com.elnorel.prtvneo.models.CoreLoginResponse
import com.elnorel.prtvneo.models.CoreLogoutResponse
import com.elnorel.prtvneo.models.CoreMeResponse
import com.elnorel.prtvneo.models.CorePlayStartResponse
import com.elnorel.prtvneo.models.CorePreviewResponse
import com.elnorel.prtvneo.models.CoreRefreshResponse
import com.elnorel.prtvneo.models.CoreSpeedTestResultResponse
import com.elnorel.prtvneo.models.CoreSpeedTestStartResponse
import com.elnorel.prtvneo.models.CoreStopResponse
import com.elnorel.prtvneo.models.CoreTrendingResponse
import com.elnorel.prtvneo.models.CoreVodCategoriesResponse
import com.elnorel.prtvneo.models.CoreVodEpisodesResponse
import com.elnorel.prtvneo.models.CoreVodMovieDetailWrapper
import com.elnorel.prtvneo.models.CoreVodMoviesResponse
import com.elnorel.prtvneo.models.CoreVodSeriesDetailWrapper
import com.elnorel.prtvneo.models.CoreVodSeriesResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CoreApiService {

    // ----------------------------
    // 0) AUTH
    // ----------------------------
    @POST("api/v1/auth/login")
    suspend fun login(
        @Header("X-Device-Id") deviceId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CoreLoginResponse>

    @POST("api/v1/auth/refresh")
    suspend fun refresh(
        @Header("X-Device-Id") deviceId: String,
        @Body body: Map<String, String>
    ): Response<CoreRefreshResponse>

    /**
     * Unlike login and refresh, this call sends no X-Device-Id header.
     */
    @POST("api/v1/auth/logout")
    suspend fun logout(
        @Body body: Map<String, String>
    ): Response<CoreLogoutResponse>

    @GET("api/v1/auth/me")
    suspend fun me(): Response<CoreMeResponse>

    // ----------------------------
    // 1) CATALOG
    // ----------------------------
    @GET("api/v1/live/channels")
    suspend fun getLiveChannels(
        @Query("category_id") categoryId: Int? = null
    ): Response<CoreChannelsResponse>

    @GET("api/v1/live/categories")
    suspend fun getLiveCategories(): Response<CoreCategoriesResponse>

    /**
     * The Int id is written into the path as its decimal text.
     */
    @GET("api/v1/live/channel/{id}")
    suspend fun getLiveChannel(@Path("id") channelId: Int): Response<CoreChannelDetailResponse>

    /**
     * The default null type leaves the type parameter out entirely, so no type filter is sent.
     */
    @GET("api/v1/vod/categories")
    suspend fun getVodCategories(
        @Query("type") type: String? = null
    ): Response<CoreVodCategoriesResponse>

    // ----------------------------
    // 1.2) VOD LISTS + DETAILS
    // ----------------------------
    @GET("api/v1/vod/movies")
    suspend fun getVodMovies(
        @Query("category_id") categoryId: Int? = null,
        @Query("page") page: Int? = null,
        @Query("per_page") perPage: Int? = null
    ): Response<CoreVodMoviesResponse>

    /**
     * This call takes the same paging parameters as getVodMovies, and each null argument is left
     * out of the query string.
     */
    @GET("api/v1/vod/series")
    suspend fun getVodSeries(
        @Query("category_id") categoryId: Int? = null,
        @Query("page") page: Int? = null,
        @Query("per_page") perPage: Int? = null
    ): Response<CoreVodSeriesResponse>

    /**
     * The key is URL-encoded into the path, so a slash in it becomes %2F instead of starting a new
     * path segment.
     */
    @GET("api/v1/vod/movie/{asset_key}")
    suspend fun getVodMovieDetail(
        @Path("asset_key") assetKey: String
    ): Response<CoreVodMovieDetailWrapper>

    @GET("api/v1/vod/series/{series_key}")
    suspend fun getVodSeriesDetail(
        @Path("series_key") seriesKey: String
    ): Response<CoreVodSeriesDetailWrapper>

    /**
     * This call takes an Int id, while getVodSeriesDetail takes a string key, so the two series
     * calls need different identifiers.
     */
    @GET("api/v1/vod/series/{id}/episodes")
    suspend fun getVodEpisodes(
        @Path("id") seriesId: Int
    ): Response<CoreVodEpisodesResponse>

    // ----------------------------
    // 1.5) TRENDING / IMPORTANT
    // fallback: days=7
    // ----------------------------
    @GET("api/v1/vod/trending")
    suspend fun getVodTrending(
        @Query("days") days: Int? = 7
    ): Response<CoreTrendingResponse>

    // ----------------------------
    // 2) RESOLVE
    // ----------------------------
    @POST("api/v1/play/live/start")
    suspend fun playLiveStart(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CorePlayStartResponse>

    /**
     * Preview takes a string-only body, while the live, catch-up and episode start calls accept
     * maps with Any? values.
     */
    @POST("api/v1/play/live/preview")
    suspend fun playLivePreview(
        @Body body: Map<String, String>
    ): Response<CorePreviewResponse>

    @POST("api/v1/play/vod/movie/start")
    suspend fun playVodMovieStart(
        @Body body: Map<String, String>
    ): Response<CorePlayStartResponse>

    /**
     * Any? values allow numbers and strings to be mixed in one request body.
     */
    @POST("api/v1/play/catchup/start")
    suspend fun playCatchupStart(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CorePlayStartResponse>

    @POST("api/v1/play/vod/episode/start")
    suspend fun playVodEpisodeStart(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CorePlayStartResponse>

    // ----------------------------
    // 3) SESSIONS & GRACE
    // ----------------------------
    @POST("api/v1/play/session/heartbeat")
    suspend fun sessionHeartbeat(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CoreHeartbeatResponse>

    /**
     * Unlike heartbeat, the body is a string-only map, so every value must be turned into text
     * before the call.
     */
    @POST("api/v1/play/session/stop")
    suspend fun sessionStop(
        @Body body: Map<String, String>
    ): Response<CoreStopResponse>

    @POST("api/v1/play/session/grace")
    suspend fun sessionGrace(
        @Body body: Map<String, String>
    ): Response<CoreGraceResponse>

    // ----------------------------
    // 4) DIAG / SPEEDTEST
    // ----------------------------
    @POST("api/v1/diag/speedtest/start")
    suspend fun speedTestStart(
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CoreSpeedTestStartResponse>

    /**
     * The test id is URL-encoded into the path, and the body may mix value types, as in the start
     * request.
     */
    @POST("api/v1/diag/speedtest/{id}/result")
    suspend fun speedTestResult(
        @Path("id") testId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Response<CoreSpeedTestResultResponse>

    // ----------------------------
    // 6) EPG (EXTEND)
    // ----------------------------
    @GET("api/v1/epg/short")
    suspend fun getEpgShort(
        @Query("ids") ids: String? = null
    ): Response<CoreEpgShortResponse>

    /**
     * Either bound of the time window may be null, and Retrofit then omits that parameter. The
     * bounds are sent as strings in whatever format the caller builds.
     */
    @GET("api/v1/epg/channel/{id}")
    suspend fun getEpgChannel(
        @Path("id") channelId: Int,
        @Query("from") from: String? = null,
        @Query("to") to: String? = null
    ): Response<CoreEpgChannelResponse>

    // ----------------------------
    // 7) CHANNEL PREFERENCES (FAV/HIDDEN)
    // ----------------------------
    @GET("api/v1/user/channel-preferences")
    suspend fun getChannelPreferences(): Response<CoreChannelPreferencesResponse>

    // ----------------------------
// 8) BOUQUETS
// ----------------------------
    @GET("api/v1/live/bouquets")
    suspend fun getLiveBouquets(): Response<CoreBouquetsResponse>


}
