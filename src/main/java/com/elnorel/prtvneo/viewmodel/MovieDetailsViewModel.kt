/*
 * Backs a movie details screen with StateFlows that the UI observes. loadMovie fetches the movie
 * either from the external Xtream source or from the Core API, then enriches its cast through the
 * TMDB repository. startPlayback resolves a play URL, and on the Core path also a session id,
 * which stopSession later reads to end that session, so stopSession only has an effect after a
 * successful Core start. The Core client is built lazily from CoreTokenStore, so its baseUrl must
 * be set before the first Core call.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.CoreVodMovieDetail
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.utils.PlayErrorMessages
import com.elnorel.prtvneo.utils.ServerSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context is used only to show playback start errors, and tmdbApiKey only reaches the cast
 * repository.
 */
class MovieDetailsViewModel(
    private val context: Context,
    private val tmdbApiKey: String
) : ViewModel() {

    // -------------------------
    // STATE PENTRU UI
    // -------------------------
    private val _movieDetail = MutableStateFlow<CoreVodMovieDetail?>(null)
    val movieDetail: StateFlow<CoreVodMovieDetail?> = _movieDetail

    private val _cast = MutableStateFlow<List<ActorUiModel>>(emptyList())
    val cast: StateFlow<List<ActorUiModel>> = _cast

    /**
     * Starts as true so the UI shows loading before loadMovie runs; loadMovie's finally block is
     * what resets it to false.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _playUrl = MutableStateFlow<String?>(null)
    val playUrl: StateFlow<String?> = _playUrl

    /**
     * Non-null only after a successful Core playback start; the external path clears it.
     */
    private val _sessionId = MutableStateFlow<String?>(null)
    val sessionId: StateFlow<String?> = _sessionId

    // -------------------------
    // CORE API (RETROFIT)
    // -------------------------
    private val coreApi: CoreApiService by lazy {
        // Because the client is lazy, a missing baseUrl throws on first use inside the callers'
        // try blocks, where it is caught and logged rather than crashing.
        val base = CoreTokenStore.instance.baseUrl
            ?: throw IllegalStateException("baseUrl not set")

        val client = CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(CoreTokenStore.instance, onForceLogout = { }))
            .build()

        Retrofit.Builder()
            .baseUrl(if (base.endsWith("/")) base else "$base/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }


    // -------------------------
    // TMDB API
    // -------------------------
    private val tmdbApi: TmdbApiService by lazy {
        Retrofit.Builder()
            .baseUrl(ServerSettings.get(ServerSettings.TMDB_BASE, "https://api.themoviedb.org") + "/3/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TmdbApiService::class.java)
    }

    private val castRepository by lazy {
        MovieCastRepository(
            tmdbApi = tmdbApi,
            apiKey = tmdbApiKey
        )
    }

    /**
     * loadMovie(assetKey)
     * Flux complet:
     * 1) Fetch movie detail (sursa externa sau Core API)
     * 2) Extract tmdb_compact.cast
     * 3) Enrich cast cu foto via TMDB
     * 4) Emit către UI
     */
    fun loadMovie(assetKey: String) {
        viewModelScope.launch {
            _isLoading.value = true

            try {
                // 1️⃣ movie detail (extern sau CORE API)
                val ext = com.elnorel.prtvneo.external.ExternalSource
                // When the source is external but xtreamCreds returns null, movieObj is null, so
                // the detail is cleared and loading stops.
                val movieObj = if (ext.isExternal) {
                    val creds = ext.xtreamCreds()
                    if (creds != null) {
                        withContext(Dispatchers.IO) { com.elnorel.prtvneo.external.XtreamSource.movieDetail(creds, assetKey) }
                    } else null
                } else {
                    val response = withContext(Dispatchers.IO) {
                        coreApi.getVodMovieDetail(assetKey)
                    }
                    // Both a null body and a null item give a null movie.
                    if (response.isSuccessful) response.body()?.item
                    else {
                        android.util.Log.e("MOVIE_DETAILS", "Core API error: ${response.code()}")
                        null
                    }
                }
                val movie = movieObj
                // Emitted before the null check so a failed fetch also replaces any earlier
                // detail; returning still runs the finally block.
                _movieDetail.value = movie
                if (movie == null) return@launch

                // 2️⃣ Extract cast string
                val rawCast = movie.tmdbCompact?.cast.orEmpty()

                // A blank cast string skips the TMDB call entirely and clears the list.
                if (rawCast.isBlank()) {
                    _cast.value = emptyList()
                    return@launch
                }

                // 3️⃣ Enrich via TMDB
                val enrichedCast = withContext(Dispatchers.IO) {
                    castRepository.enrichCastWithPhotos(rawCast)
                }

                _cast.value = enrichedCast

            } catch (e: Exception) {
                // Exceptions are only logged, so a failure during enrichment leaves the new detail
                // shown with the previous cast list.
                android.util.Log.e("MOVIE_DETAILS", "Exception in loadMovie", e)
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun startPlayback(assetKey: String) {
        viewModelScope.launch {
            try {
                val ext = com.elnorel.prtvneo.external.ExternalSource
                if (ext.isExternal) {
                    val creds = ext.xtreamCreds()
                    if (creds == null) { android.util.Log.e("MOVIE_PLAY", "Extern fara credentiale"); return@launch }
                    // With limit 2 only the first dot splits: "12345.mkv" gives stream id "12345"
                    // and container "mkv", while "12345" has no second part and falls back to
                    // "mp4".
                    val parts = assetKey.split(".", limit = 2)
                    val streamId = parts.getOrNull(0) ?: assetKey
                    val container = parts.getOrNull(1) ?: "mp4"
                    _playUrl.value = ext.movieStreamURL(creds, streamId, container)
                    _sessionId.value = null
                    android.util.Log.d("MOVIE_PLAY", "Extern movie URL: ${_playUrl.value}")
                    return@launch
                }
                val response = withContext(Dispatchers.IO) {
                    coreApi.playVodMovieStart(mapOf("asset_key" to assetKey))
                }

                if (!response.isSuccessful) {
                    // The error body is parsed into a code that PlayErrorMessages turns into a
                    // user message through the context.
                    val errCode = PlayErrorMessages.errorCode(response.errorBody()?.string())
                    android.util.Log.e("MOVIE_PLAY", "HTTP error: ${response.code()} ($errCode)")
                    PlayErrorMessages.showVodStartError(context, errCode)
                    return@launch
                }

                val body = response.body()

                // Requires ok to be exactly true, so a null body or a null or false ok both count
                // as failure.
                if (body?.ok != true) {
                    android.util.Log.e("MOVIE_PLAY", "Play failed: ${body?.error}")
                    PlayErrorMessages.showVodStartError(context, body?.error)
                    return@launch
                }

                // 🔥 SETĂM URL + SESSION
                _playUrl.value = body.playUrl
                _sessionId.value = body.sessionId

                android.util.Log.d(
                    "MOVIE_PLAY",
                    "Play URL: ${body.playUrl}, session=${body.sessionId}"
                )

            } catch (e: Exception) {
                android.util.Log.e("MOVIE_PLAY", "Exception in startPlayback", e)
            }
        }
    }
    fun stopSession() {
        // The session id is read on the caller's thread before launching, and nothing happens when
        // no session is active.
        val sid = _sessionId.value ?: return

        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    coreApi.sessionStop(
                        mapOf(
                            "session_id" to sid,
                            "reason" to "user_exit"
                        )
                    )
                }
                // Cleared only after sessionStop returns without throwing; if it throws, both
                // values stay set and a later stopSession call retries.
                _sessionId.value = null
                _playUrl.value = null
            } catch (e: Exception) {
                android.util.Log.e("MOVIE_PLAY", "Stop failed: ${e.message}")
            }
        }
    }
}
