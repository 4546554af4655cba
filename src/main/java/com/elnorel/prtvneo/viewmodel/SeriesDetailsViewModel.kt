/*
 * Loads one series' details and episode list and starts or stops episode playback, publishing
 * every result through read-only StateFlows. Each action branches on ExternalSource.isExternal:
 * the external path reads Xtream credentials and asks XtreamSource or ExternalSource directly, and
 * the other path calls CoreApiService. A screen calls loadSeries first and then
 * startEpisodePlayback. It should call clearHandledPlayback once it has used a URL, and
 * stopSession on exit, which needs the sessionId from a successful core start.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CorePlayStartResponse
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.CoreVodEpisode
import com.elnorel.prtvneo.models.CoreVodSeriesDetail
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.utils.PlayErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class SeriesDetailsViewModel(private val context: Context) : ViewModel() {

    private val _seriesDetail =
        MutableStateFlow<CoreVodSeriesDetail?>(null)
    val seriesDetail: StateFlow<CoreVodSeriesDetail?> = _seriesDetail

    private val _episodes =
        MutableStateFlow<List<CoreVodEpisode>>(emptyList())
    val episodes: StateFlow<List<CoreVodEpisode>> = _episodes

    /**
     * Starts true so the screen shows loading before loadSeries runs; its finally block resets it
     * on every exit, including early returns.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _playUrl = MutableStateFlow<String?>(null)
    val playUrl: StateFlow<String?> = _playUrl

    private val _sessionId = MutableStateFlow<String?>(null)
    val sessionId: StateFlow<String?> = _sessionId

    private val _playResponse = MutableStateFlow<CorePlayStartResponse?>(null)
    val playResponse: StateFlow<CorePlayStartResponse?> = _playResponse

    /**
     * Leaves sessionId alone, so stopSession can still end the server session after the UI has
     * taken the URL.
     */
    fun clearHandledPlayback() {
        _playUrl.value = null
        _playResponse.value = null
    }


    /**
     * Built on first access. Every access sits inside a try block, so a missing baseUrl turns into
     * a logged exception rather than a crash. External mode never touches it.
     */
    private val coreApi: CoreApiService by lazy {
        val baseUrl = CoreTokenStore.instance.baseUrl
            ?: throw IllegalStateException("baseUrl not set")

        val client = CoreHttp.newBuilder()
            .addInterceptor(
                // The interceptor's callback does nothing here
                CoreAuthInterceptor(CoreTokenStore.instance) { }
            )
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit.create(CoreApiService::class.java)
    }

    fun loadSeries(seriesKey: String) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                if (ExternalSource.isExternal) {
                    val creds = ExternalSource.xtreamCreds()
                    // Without credentials the screen gets an empty state; the finally block still
                    // clears isLoading.
                    if (creds == null) {
                        _seriesDetail.value = null
                        _episodes.value = emptyList()
                        return@launch
                    }
                    // The two external fetches run one after the other. If either throws, the
                    // catch below clears both flows, even a detail that was already set.
                    _seriesDetail.value = withContext(Dispatchers.IO) {
                        XtreamSource.seriesDetail(creds, seriesKey)
                    }
                    _episodes.value = withContext(Dispatchers.IO) {
                        XtreamSource.seriesEpisodes(creds, seriesKey)
                    }
                    return@launch
                }
                // Series detail
                val detailResponse = withContext(Dispatchers.IO) {
                    coreApi.getVodSeriesDetail(seriesKey)
                }

                if (!detailResponse.isSuccessful) {
                    Log.e(
                        "SERIES_DETAILS",
                        "Series detail error: ${detailResponse.code()}"
                    )
                    _seriesDetail.value = null
                    _episodes.value = emptyList()
                    return@launch
                }

                // A null body or item leaves seriesDetail null and falls into the null-id branch
                // below.
                val detailDto = detailResponse.body()?.item
                _seriesDetail.value = detailDto

                // Episodes are requested by the id from the detail response, not by the seriesKey
                // that was passed in.
                val seriesId = detailDto?.id
                if (seriesId == null) {
                    Log.e("SERIES_DETAILS", "Series detail loaded but id is null")
                    _episodes.value = emptyList()
                    return@launch
                }

                // Episodes
                val episodesResponse = withContext(Dispatchers.IO) {
                    coreApi.getVodEpisodes(seriesId)
                }

                if (!episodesResponse.isSuccessful) {
                    Log.e(
                        "SERIES_DETAILS",
                        "Episodes error: ${episodesResponse.code()}"
                    )
                    // A failed episode request keeps the detail that was already published, so the
                    // screen can show the series with no episodes.
                    _episodes.value = emptyList()
                    return@launch
                }

                _episodes.value = episodesResponse.body()?.items ?: emptyList()

            } catch (e: Exception) {
                Log.e("SERIES_DETAILS", "Exception in loadSeries", e)
                _seriesDetail.value = null
                _episodes.value = emptyList()
            } finally {
                _isLoading.value = false
            }
        }
    }

    /**
     * In core mode a non-empty playPayload takes precedence over assetKey. External mode uses only
     * assetKey.
     */
    fun startEpisodePlayback(
        playPayload: Map<String, Any?>? = null,
        assetKey: String? = null,
    ) {
        viewModelScope.launch {
            try {
                if (ExternalSource.isExternal) {
                    val creds = ExternalSource.xtreamCreds()
                    if (creds == null || assetKey.isNullOrBlank()) {
                        Log.e("SERIES_PLAY", "Extern: lipsa credentiale sau assetKey")
                        return@launch
                    }
                    // Splits at the first dot only: "123.mkv" gives id "123" and ext "mkv", "123"
                    // gives ext "mp4", and "1.2.mkv" gives id "1" and ext "2.mkv".
                    val parts = assetKey.split(".", limit = 2)
                    val id = parts.getOrNull(0) ?: assetKey
                    val ext = parts.getOrNull(1) ?: "mp4"
                    _playUrl.value = ExternalSource.episodeStreamURL(creds, id, ext)
                    // External streams have no server session, so stopSession returns straight
                    // away afterwards.
                    _sessionId.value = null
                    Log.d("SERIES_PLAY", "Extern episode URL: ${_playUrl.value}")
                    return@launch
                }
                val payload = when {
                    !playPayload.isNullOrEmpty() -> playPayload
                    !assetKey.isNullOrBlank() -> mapOf("asset_key" to assetKey)
                    else -> {
                        Log.e("SERIES_PLAY", "Missing play payload and asset key")
                        return@launch
                    }
                }

                val response = withContext(Dispatchers.IO) {
                    coreApi.playVodEpisodeStart(payload)
                }

                if (response.isSuccessful) {
                    val body = response.body()
                    // Published even when ok is false, so the UI can read the error fields. A
                    // failed start does not clear an earlier playUrl.
                    _playResponse.value = body

                    if (body?.ok == true) {
                        _playUrl.value = body.playUrl
                        _sessionId.value = body.sessionId
                        Log.d(
                            "SERIES_PLAY",
                            "Play URL: ${body.playUrl}, session=${body.sessionId}"
                        )
                    } else {
                        Log.e(
                            "SERIES_PLAY",
                            "Play failed: error=${body?.error}, reason=${body?.cannotPlayReason}"
                        )
                    }
                } else {
                    // The error body is read once and passed both to the log and to
                    // PlayErrorMessages.errorCode.
                    val errorBody = response.errorBody()?.string()
                    Log.e("SERIES_PLAY", "HTTP error: ${response.code()} $errorBody")
                    // Runs on viewModelScope's main dispatcher, since only the request itself was
                    // moved to IO.
                    PlayErrorMessages.showVodStartError(
                        context,
                        PlayErrorMessages.errorCode(errorBody)
                    )
                }

            } catch (e: Exception) {
                Log.e("SERIES_PLAY", "Exception in startEpisodePlayback", e)
            }
        }
    }

    fun stopSession() {
        // With no active session nothing is launched. The id is captured here, before the
        // coroutine starts.
        val sessionId = _sessionId.value ?: return
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    coreApi.sessionStop(
                        mapOf(
                            "session_id" to sessionId,
                            "reason" to "user_exit"
                        )
                    )
                }
            } catch (e: Exception) {
                Log.e("SERIES_PLAY", "Stop failed: ${e.message}")
            } finally {
                // All playback state is cleared in finally, so a failed stop request still resets
                // the screen.
                _sessionId.value = null
                _playUrl.value = null
                _playResponse.value = null
            }
        }
    }
}
