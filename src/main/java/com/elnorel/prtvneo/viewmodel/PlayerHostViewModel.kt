/*
 * Runs a live TV player screen: it holds channel, category, EPG, dialog and tech-stats state as
 * StateFlows for the UI, and drives an ExoPlayer. Channel lists flow from _allChannelsByCategory
 * into a paged carousel through selectCategory, loadMoreChannels and autoLoadRemaining, which all
 * share currentLoadedCount. Playback runs playChannel, which uses an external URL, the channel's
 * own URL or a new backend session with a 30-second heartbeat, then startPlayerWithUrl, which also
 * starts loadShortEpg. setPlayerInstance, called directly or by initializePlayer, must run first
 * so the lateinit player exists and its listeners are attached; releasePlayer undoes this. Frame
 * rate comes from per-frame callbacks, decoder counters or declared formats, and every source ends
 * in updateTechStats.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import android.media.MediaFormat
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.video.VideoFrameMetadataListener
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.external.XMLTVStore
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.player.PlayerEngine
import com.elnorel.prtvneo.repository.CorePlayRepository
import com.elnorel.prtvneo.repository.EpgRepository
import com.elnorel.prtvneo.repository.FavoritesRepository
import com.elnorel.prtvneo.repository.LiveRepository
import com.elnorel.prtvneo.utils.PlaybackQoe
import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Takes a live repository and a favorites repository; the EPG repository defaults to one built on
 * the SessionManager singleton. Most mutable fields are plain vars with no lock, written from the
 * main thread, player callbacks and coroutines; only the smoothing deque and the decoder snapshot
 * are guarded.
 */
class PlayerHostViewModel(
    private val liveRepository: LiveRepository,
    private val epgRepository: EpgRepository = EpgRepository(SessionManager.getInstance()),
    val favoritesRepo: FavoritesRepository
) : ViewModel() {
    /**
     * While true, every bitrate written to techStats is '-', startBitratePolling returns at once
     * and setPlayerInstance skips it; onVideoInputFormatChanged still computes bps, but the result
     * is not shown.
     */
    private val DISABLE_BITRATE = true
    /* =======================
       DATA MODELS
       ======================= */
    data class Channel(
        val id: String,
        val coreChannelId: Int = -1,
        val name: String,
        val icon: String,
        val streamUrl: String = "",
        var isFavorite: Boolean = false,
        val epgNow: String = "",
        val epgNext: String = "",
        val epgProgress: Float = 0f
    )

    /**
     * One row of the EPG dialog; start and end are already formatted as HH:mm, and backend rows
     * whose time cannot be parsed show '--:--'.
     */
    data class EpgDialogItem(
        val start: String,
        val end: String,
        val title: String,
        val description: String
    )

    /**
     * Tags each publishFps call. Reset zeroes both emit timestamps and always writes. Frames also
     * refreshes the last-frame time. Decoder and Manifest write only when the text changes, unless
     * the call is forced.
     */
    enum class FpsSource { Reset, Frames, Decoder, Manifest }
    /**
     * Records which of the three attach paths in attachFrameListener worked, so
     * removeFrameListener can undo it the same way; None means no per-frame listener is
     * registered.
     */
    enum class FrameListenerStrategy { None, PlayerAdd, VideoComponent, PlayerSet }

    /**
     * Now/next summary for the overlay. nowStart, nowEnd and nextStart are filled only by the
     * backend path; the external path sets the titles and the epoch bounds only. A time of zero
     * means unknown.
     */
    data class ShortEpgUiState(
        val nowTitle: String = "",
        val nowStart: String = "",
        val nowEnd: String = "",
        val nextTitle: String = "",
        val nextStart: String = "",
        val startTime: Long = 0L,   // epoch millis
        val endTime: Long = 0L      // epoch millis
    )

    /**
     * '-' marks a value that is not known yet; fps goes back to '-' on every channel change
     * through resetFpsCounters.
     */
    data class TechStats(
        val resolution: String = "-",
        val fps: String = "-",
        val videoCodec: String = "-",
        val audioCodec: String = "-",
        val bitrate: String = "-"
    )

    /**
     * The previous decoder counter sample; the fallback loop divides the change in rendered
     * buffers by the change in timestampMs to get a frame rate.
     */
    data class DecoderCountersSnapshot(
        val rendered: Long,
        val dropped: Long,
        val timestampMs: Long,
    )

    /* =======================
       PLAYER & QoE
       ======================= */
    lateinit var player: ExoPlayer
    /**
     * Set only by initializePlayer; when setPlayerInstance is given an outside player, this keeps
     * whatever it held before.
     */
    lateinit var trackSelector: DefaultTrackSelector
    /**
     * Kept so the same listener can be removed from the player before a new one is added, or when
     * the player is detached.
     */
    private var analyticsListener: AnalyticsListener? = null
    private var _sessionManager: SessionManager? = null
    /**
     * Gets newMedia() on each startPlayerWithUrl and is passed to every heartbeat as it is; while
     * it is null, newMedia is skipped.
     */
    var qoe: PlaybackQoe? = null

    /* =======================
       STATE
       ======================= */
    internal val _selectedChannel = MutableStateFlow<Channel?>(null)
    /**
     * Written by selectChannel, playChannel and toggleFavorite; resolveChannelByKey checks it
     * first when it maps a stream id to a channel.
     */
    val selectedChannel: StateFlow<Channel?> = _selectedChannel

    private val _overlayVisible = MutableStateFlow(false)
    /**
     * setUiVisible sets this together with showCarousel, while toggleOverlay and hideOverlay
     * change only this flag.
     */
    val overlayVisible: StateFlow<Boolean> = _overlayVisible

    private val _showCarousel = MutableStateFlow(false)
    val showCarousel: StateFlow<Boolean> = _showCarousel

    private val _shortEpg = MutableStateFlow(ShortEpgUiState())
    /**
     * Replaced as a whole by every loadShortEpg outcome, including fallbacks that carry only the
     * channel's own epgNow/epgNext text.
     */
    val shortEpg: StateFlow<ShortEpgUiState> = _shortEpg

    internal val _categories = MutableStateFlow<List<String>>(emptyList())
    /**
     * toggleFavorite inserts 'Favorite' at index 0 or removes it; the other entries are set from
     * outside this class through the internal field.
     */
    val categories: StateFlow<List<String>> = _categories

    internal val _selectedCategory = MutableStateFlow<String?>(null)
    val selectedCategory: StateFlow<String?> = _selectedCategory

    internal val _selectedCategoryIndex = MutableStateFlow(0)
    val selectedCategoryIndex: StateFlow<Int> = _selectedCategoryIndex

    /**
     * Maps a category name to its channels. A channel can sit in several lists, and the 'Favorite'
     * key holds entries gathered from the others, so the 'Toate' views filter that key out to
     * avoid listing favorites twice.
     */
    internal val _allChannelsByCategory = mutableMapOf<String, List<Channel>>()
    /**
     * The visible prefix of the current category's list. It grows in steps of 50 and goes back to
     * the first 50 when the category changes or a favorite is toggled.
     */
    internal val _channelCarousel = MutableStateFlow<List<Channel>>(emptyList())
    val channelCarousel: StateFlow<List<Channel>> = _channelCarousel

    private val _techStats = MutableStateFlow(TechStats())
    val techStats: StateFlow<TechStats> = _techStats

    private var bitratePollJob: Job? = null
    private var fpsPollJob: Job? = null
    private var lastBitrateMbps: Float? = null

    // Heartbeat (Core) job per current session
    private var heartbeatJob: Job? = null
    /**
     * Kept so a new loadShortEpg cancels the request still running, and an older response cannot
     * overwrite the state for a newer channel.
     */
    private var shortEpgJob: Job? = null
    /**
     * Holds the running carousel fill loop so the next autoLoadRemaining call can cancel it before
     * it starts another.
     */
    private var autoLoadJob: Job? = null

    // VFM/FPS tracking
    private var videoFrameListener: VideoFrameMetadataListener? = null
    /**
     * True only when one of the attach paths registered the per-frame callback; together with
     * vfmLastFrameRealtimeMs it decides whether the decoder fallback may publish.
     */
    private var vfmAvailable = false
    /**
     * elapsedRealtime of the latest frame callback, or 0 after a Reset publish; the fallback loop
     * treats frames as live while this is less than 2 s old.
     */
    private var vfmLastFrameRealtimeMs = 0L
    /**
     * The 500 ms decoder/format polling loop; cancelled in detachPlayerInstrumentation and
     * replaced by each startFpsFallbackWatch.
     */
    private var fpsFallbackJob: Job? = null
    private var liveWindowListener: Player.Listener? = null
    /**
     * Must match how the current videoFrameListener was added; removeFrameListener reads it to
     * choose the matching remove call.
     */
    private var frameListenerStrategy: FrameListenerStrategy = FrameListenerStrategy.None
    /**
     * Guards decoderCountersSnapshot, which the fallback loop writes and resetFpsCounters clears.
     */
    private val decoderSnapshotLock = Any()
    private var decoderCountersSnapshot: DecoderCountersSnapshot? = null

    // FPS smoothing (ring buffer)
    private val fpsSmoothValues = ArrayDeque<Float>()
    /**
     * Samples are averaged over the last two values, so 24 then 26 fps publishes 25; the frame
     * path and the decoder path share this buffer.
     */
    private val FPS_SMOOTH_WINDOW = 2

    // FPS by frames timestamps
    private val FPS_WINDOW_INTERVAL_MS = 1_000L    // fereastă mai mică = valoare mai reactivă
    /**
     * Counts callbacks in the current window; it is set to 1 on the first frame after a reset and
     * to 0 after each published window.
     */
    private var fpsFrames = 0
    private var fpsWindowStartMs = 0L
    private var fpsLastEmitRealtimeMs = 0L

    // timings
    private val FPS_FALLBACK_TIMEOUT_MS = 2_000L
    /**
     * Poll period of the fallback loop; each poll compares decoder counters with the previous
     * poll, so decoder rates are measured over about 500 ms.
     */
    private val FPS_FALLBACK_POLL_MS = 500L

    // frame rate declarat de formatul video curent
    private var declaredFrameRate = 0f

    // Core session / heartbeat loops
    private var coreSessionId: String? = null

    /* =======================
       LIFECYCLE
       ======================= */
    override fun onCleared() {
        // Releasing here also stops the backend session and cancels the polling jobs that belong
        // to this ViewModel.
        releasePlayer()
        super.onCleared()
    }

    fun setSessionManager(sessionManager: SessionManager) {
        this._sessionManager = sessionManager
    }

    /**
     * Runs InitLiveLoader with this instance inside viewModelScope, so loading is cancelled
     * together with the ViewModel.
     */
    fun initLive(baseUrl: String, token: String) {
        viewModelScope.launch {
            InitLiveLoader(this@PlayerHostViewModel).load()
        }
    }

    /* =======================
       PUBLIC UI HELPERS
       ======================= */
    fun setUiVisible(visible: Boolean) {
        // Shows or hides the overlay and the carousel together; use toggleCarouselVisibility or
        // toggleOverlay to change only one of them.
        _overlayVisible.value = visible
        _showCarousel.value = visible
    }

    fun nextCategory() {
        val index = _selectedCategoryIndex.value
        // Stops at the last category: with five categories and index 4, nothing happens.
        if (index < _categories.value.lastIndex) {
            selectCategory(index + 1)
        }
    }

    fun previousCategory() {
        val index = _selectedCategoryIndex.value
        // Stops at the first category; index 0 is left unchanged.
        if (index > 0) {
            selectCategory(index - 1)
        }
    }

    fun selectCategory(index: Int) {
        // The index is stored before the bounds check, so an index outside the list updates
        // selectedCategoryIndex but leaves the category and the carousel as they were.
        _selectedCategoryIndex.value = index
        val categoryName = _categories.value.getOrNull(index) ?: return
        _selectedCategory.value = categoryName

        // The favorites list is rebuilt from every list, the old 'Favorite' entry included,
        // filtered by the repository's current ids and deduplicated by id with the first
        // occurrence kept. The result replaces the stored 'Favorite' list.
        if (categoryName == "Favorite") {
            val favIds = favoritesRepo.favoriteIds.value
            val all = _allChannelsByCategory.values.flatten()
                .filter { it.id in favIds }
                // dedupe pe id, păstrează ordinea
                .distinctBy { it.id }
            _allChannelsByCategory["Favorite"] = all
            _channelCarousel.value = all.take(50)
            // Here the count is the real number shown, at most 50, so autoLoadRemaining continues
            // right after the visible part.
            currentLoadedCount = _channelCarousel.value.size
            autoLoadRemaining(all)
            return
        }

        // 'Toate' and 'Toate canalele' both mean all channels with the 'Favorite' key left out; a
        // channel stored under two real categories still appears twice.
        val allChannels = when (categoryName) {
            "Toate", "Toate canalele" -> _allChannelsByCategory.filterKeys { it != "Favorite" }.values.flatten()
            else -> _allChannelsByCategory[categoryName] ?: emptyList()
        }

        // Set to 50 even when the category has fewer channels. With 30 channels the carousel shows
        // 30, the count reads 50, and autoLoadRemaining's loop exits at once because 50 is not
        // below 30.
        currentLoadedCount = 50
        _channelCarousel.value = allChannels.take(50)
        autoLoadRemaining(allChannels)
    }

    /**
     * Only marks the channel as selected and resets the bitrate and FPS stats; playback starts in
     * playChannel, which repeats these steps.
     */
    fun selectChannel(channel: Channel) {
        _selectedChannel.value = channel
        lastBitrateMbps = null
        updateTechStats(bitrate = "-")
        resetFpsCounters()
    }

    fun forceReplay() {
        // Replays the selected channel through the full playChannel path, so a backend channel
        // with no own URL opens a new session.
        _selectedChannel.value?.let { playChannel(it) }
    }

    /**
     * Unlike the 'Favorite' branch of selectCategory, this does not deduplicate, so a favorite
     * stored in two categories is returned twice.
     */
    fun getFavoriteChannels(): List<Channel> {
        val favIds = favoritesRepo.favoriteIds.value
        return _allChannelsByCategory.filterKeys { it != "Favorite" }.values.flatten().filter { it.id in favIds }
    }

    fun isFavorite(channelId: String): Boolean = favoritesRepo.isFavorite(channelId)

    fun toggleCarouselVisibility() {
        _showCarousel.value = !_showCarousel.value
    }

    // Tech overlay toggle
    private val _showTechOverlay = MutableStateFlow(false)
    val showTechOverlay: StateFlow<Boolean> = _showTechOverlay

    fun toggleTechOverlay() {
        _showTechOverlay.value = !_showTechOverlay.value
    }

    private val _epgDialogItems = MutableStateFlow<List<EpgDialogItem>>(emptyList())
    val epgDialogItems: StateFlow<List<EpgDialogItem>> = _epgDialogItems

    private val _isEpgDialogLoading = MutableStateFlow(false)
    val isEpgDialogLoading: StateFlow<Boolean> = _isEpgDialogLoading

    // === AUDIO TRACKS ===
    private val _audioTracks = MutableStateFlow<List<String>>(emptyList())
    val audioTracks: StateFlow<List<String>> = _audioTracks

    private val _showAudioDialog = MutableStateFlow(false)
    val showAudioDialog: StateFlow<Boolean> = _showAudioDialog

    private val _subtitleTracks = MutableStateFlow<List<String>>(emptyList())
    val subtitleTracks: StateFlow<List<String>> = _subtitleTracks

    private val _showSubtitleDialog = MutableStateFlow(false)
    val showSubtitleDialog: StateFlow<Boolean> = _showSubtitleDialog

    /**
     * Cancels the previous request, then launches a new one and both stores and returns its Job.
     * Each path that cannot produce data sets a state with only the channel's own epgNow/epgNext
     * titles and zero times: no external credentials, no EPG key, no backend id or token, an HTTP
     * error or an exception. Cancellation is rethrown so a job that was replaced writes nothing.
     */
    fun loadShortEpg(streamId: String): Job {
        shortEpgJob?.cancel()
        return viewModelScope.launch {
        // When no channel matches the id, the fallback titles are empty strings.
        val channel = resolveChannelByKey(streamId)
        when {
            ExternalSource.isExternal -> {
                val creds = ExternalSource.xtreamCreds() ?: run {
                    _shortEpg.value = ShortEpgUiState(
                        nowTitle = channel?.epgNow.orEmpty(),
                        nextTitle = channel?.epgNext.orEmpty()
                    )
                    return@launch
                }

                try {
                    // The EPG key lookup runs on the IO dispatcher; a null or empty key means
                    // there is no guide for this stream.
                    val epgKey = withContext(Dispatchers.IO) {
                        findEpgChannelId(
                            creds = creds,
                            streamId = streamId,
                        )
                    }
                    if (epgKey.isNullOrEmpty()) {
                        _shortEpg.value = ShortEpgUiState(
                            nowTitle = channel?.epgNow.orEmpty(),
                            nextTitle = channel?.epgNext.orEmpty()
                        )
                        return@launch
                    }

                    // Requests programs from now to 24 hours ahead (86,400,000 ms); by position,
                    // the first entry is taken as now and the second as next.
                    val progs = withContext(Dispatchers.IO) {
                        val from = Date()
                        val to = Date(from.time + 86_400_000L)
                        XMLTVStore.programs(
                            creds = creds,
                            epgChannelID = epgKey,
                            from = from,
                            to = to,
                        )
                    }

                    val now = progs.getOrNull(0)
                    val next = progs.getOrNull(1)

                    // The external path fills only titles and the epoch bounds of the current
                    // program; nowStart, nowEnd and nextStart keep their empty defaults.
                    _shortEpg.value = ShortEpgUiState(
                        nowTitle = now?.title ?: channel?.epgNow.orEmpty(),
                        nextTitle = next?.title ?: channel?.epgNext.orEmpty(),
                        startTime = now?.start?.time ?: 0L,
                        endTime = now?.stop?.time ?: 0L
                    )
                } catch (e: Exception) {
                    // Rethrowing keeps structured cancellation working, so a replaced job stops
                    // here instead of writing the fallback state.
                    if (e is CancellationException) throw e
                    Log.e("PlayerHostVM", "EPG extern error: ${e.localizedMessage}")
                    _shortEpg.value = ShortEpgUiState(
                        nowTitle = channel?.epgNow.orEmpty(),
                        nextTitle = channel?.epgNext.orEmpty()
                    )
                }
            }

            else -> {
                // -1 is the Channel default and means the channel has no backend id, so only its
                // own EPG text can be shown.
                val coreChannelId = channel?.coreChannelId ?: -1
                if (coreChannelId <= 0) {
                    _shortEpg.value = ShortEpgUiState(
                        nowTitle = channel?.epgNow.orEmpty(),
                        nextTitle = channel?.epgNext.orEmpty()
                    )
                    return@launch
                }

                try {
                    val token = CoreTokenStore.instance
                    // error() throws IllegalStateException when no base URL is stored, and the
                    // catch below turns that into the fallback state.
                    val baseUrl = token.baseUrl ?: error("baseUrl not set")
                    val accessToken = token.accessToken ?: run {
                        _shortEpg.value = ShortEpgUiState(
                            nowTitle = channel?.epgNow.orEmpty(),
                            nextTitle = channel?.epgNext.orEmpty()
                        )
                        return@launch
                    }

                    // A new client is built for each call, so the token read just above is the one
                    // sent in the Authorization header.
                    val api = createCoreApi(baseUrl, accessToken)
                    val res = withContext(Dispatchers.IO) {
                        api.getEpgShort(coreChannelId.toString())
                    }

                    if (!res.isSuccessful) {
                        Log.e("PlayerHostVM", "loadShortEpg failed: HTTP ${res.code()}")
                        _shortEpg.value = ShortEpgUiState(
                            nowTitle = channel?.epgNow.orEmpty(),
                            nextTitle = channel?.epgNext.orEmpty()
                        )
                        return@launch
                    }

                    // items maps channel ids, as strings, to entries; a missing key leaves both
                    // slots null, so titles fall back to the channel text and times become empty
                    // strings or 0.
                    val entry = res.body()?.items?.get(coreChannelId.toString())
                    val nowSlot = entry?.now
                    val nextSlot = entry?.next

                    // Hours are shown in the device zone: a slot with startsAt at 20:00+02:00
                    // shows '21:00' on a device at +03:00. The epoch bounds feed the progress bar.
                    _shortEpg.value = ShortEpgUiState(
                        nowTitle = nowSlot?.title ?: channel?.epgNow.orEmpty(),
                        nowStart = toLocalHourFromCore(nowSlot?.startsAt),
                        nowEnd = toLocalHourFromCore(nowSlot?.endsAt),
                        nextTitle = nextSlot?.title ?: channel?.epgNext.orEmpty(),
                        nextStart = toLocalHourFromCore(nextSlot?.startsAt),
                        startTime = isoOffsetToMillis(nowSlot?.startsAt),
                        endTime = isoOffsetToMillis(nowSlot?.endsAt)
                    )
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    Log.e("PlayerHostVM", "EPG error: ${e.localizedMessage}", e)
                    _shortEpg.value = ShortEpgUiState(
                        nowTitle = channel?.epgNow.orEmpty(),
                        nextTitle = channel?.epgNext.orEmpty()
                    )
                }
            }
        }
    }.also { shortEpgJob = it }
    }

    /**
     * Fills the EPG dialog for a stream and sets the loading flag around the request. Every exit
     * leaves the flag false, and any failure leaves the list empty. External sources read XMLTV
     * data for the next 24 hours; backend channels read the full channel guide by coreChannelId.
     */
    fun fetchShortEpgDialog(streamId: String): Job = viewModelScope.launch {
        val channel = resolveChannelByKey(streamId)
        if (ExternalSource.isExternal) {
            _isEpgDialogLoading.value = true
            _epgDialogItems.value = emptyList()
            try {
                // With no credentials the list stays empty; the finally block clears the flag
                // again after the early return.
                val creds = ExternalSource.xtreamCreds()
                if (creds == null) {
                    _epgDialogItems.value = emptyList()
                    _isEpgDialogLoading.value = false
                    return@launch
                }
                val epgKey = withContext(Dispatchers.IO) {
                    findEpgChannelId(
                        creds = creds,
                        streamId = streamId,
                    )
                }
                if (epgKey.isNullOrEmpty()) {
                    _epgDialogItems.value = emptyList()
                    _isEpgDialogLoading.value = false
                    return@launch
                }
                val from = Date()
                val to = Date(from.time + 86_400_000L)
                val progs = withContext(Dispatchers.IO) {
                    XMLTVStore.programs(
                        creds = creds,
                        epgChannelID = epgKey,
                        from = from,
                        to = to,
                    )
                }
                // Start and stop are formatted in the device's default time zone and locale as
                // 24-hour HH:mm.
                val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                _epgDialogItems.value = progs.map { prog ->
                    EpgDialogItem(
                        hourFormat.format(prog.start),
                        hourFormat.format(prog.stop),
                        prog.title.ifBlank { "Program" },
                        prog.desc ?: ""
                    )
                }
            } catch (e: Exception) {
                Log.e("PlayerHostVM", "fetchShortEpgDialog extern error: ${e.localizedMessage}", e)
                _epgDialogItems.value = emptyList()
            } finally {
                _isEpgDialogLoading.value = false
            }
            return@launch
        }

        // Channels with no backend id get an empty dialog without any network call; the id in the
        // log is the stream key.
        val coreChannelId = channel?.coreChannelId ?: -1
        if (coreChannelId <= 0) {
            Log.w("PlayerHostVM", "fetchShortEpgDialog: missing coreChannelId for streamId=$streamId")
            _epgDialogItems.value = emptyList()
            _isEpgDialogLoading.value = false
            return@launch
        }

        _isEpgDialogLoading.value = true
        _epgDialogItems.value = emptyList()
        try {
            val token = CoreTokenStore.instance
            val baseUrl = token.baseUrl ?: throw IllegalStateException("baseUrl not set")
            val accessToken = token.accessToken
            if (accessToken == null) {
                _epgDialogItems.value = emptyList()
                _isEpgDialogLoading.value = false
                return@launch
            }
            val api = createCoreApi(baseUrl, accessToken)
            val response = withContext(Dispatchers.IO) {
                api.getEpgChannel(coreChannelId)
            }
            if (!response.isSuccessful) {
                Log.e("PlayerHostVM", "fetchShortEpgDialog failed: HTTP ${response.code()}")
                _epgDialogItems.value = emptyList()
                _isEpgDialogLoading.value = false
                return@launch
            }
            // A missing body or a missing items list gives an empty dialog, not an error.
            val programs = response.body()?.items ?: emptyList()
            _epgDialogItems.value = programs.map { program ->
                val start = formatCoreEpgTime(program.startsAt)
                val end = formatCoreEpgTime(program.endsAt)
                // The title joins title and subtitle with an em dash, so 'News' and 'Evening' give
                // 'News — Evening'; if both are blank the row reads 'Program'.
                val title = buildString {
                    append(program.title ?: "")
                    if (!program.subTitle.isNullOrBlank()) {
                        append(" \u2014 ")
                        append(program.subTitle)
                    }
                }.ifBlank { "Program" }
                // Category, description and 'Ep: n' each go on their own line, and only the
                // non-blank ones appear; a newline is added only when some text is already in the
                // buffer.
                val description = buildString {
                    if (!program.category.isNullOrBlank()) {
                        append(program.category)
                    }
                    if (!program.description.isNullOrBlank()) {
                        if (isNotEmpty()) append("\n")
                        append(program.description)
                    }
                    if (!program.episodeNum.isNullOrBlank()) {
                        if (isNotEmpty()) append("\n")
                        append("Ep: ")
                        append(program.episodeNum)
                    }
                }
                EpgDialogItem(start, end, title, description)
            }
        } catch (e: Exception) {
            Log.e("PlayerHostVM", "fetchShortEpgDialog error: ${e.localizedMessage}", e)
            _epgDialogItems.value = emptyList()
        } finally {
            _isEpgDialogLoading.value = false
        }
    }

    fun selectAudioTrack(index: Int) {}

    fun showSubtitleDialog() {
        fetchSubtitleTracks()
        _showSubtitleDialog.value = true
    }

    fun hideSubtitleDialog() {
        _showSubtitleDialog.value = false
    }

    fun selectSubtitleTrack(index: Int) {}

    /** Actualizează doar câmpurile primite (nenule); scrierea se face pe thread-ul principal. */
    private fun updateTechStats(
        resolution: String? = null,
        fps: String? = null,
        video: String? = null,
        audio: String? = null,
        bitrate: String? = null
    ) {
        // Null arguments keep the current field, so each caller passes only what it measured.
        val current = _techStats.value
        val next = current.copy(
            resolution = resolution ?: current.resolution,
            fps = fps ?: current.fps,
            videoCodec = video ?: current.videoCodec,
            audioCodec = audio ?: current.audioCodec,
            bitrate = bitrate ?: current.bitrate
        )
        // An unchanged state returns early, so a frame window that produces the same text does not
        // launch a coroutine.
        if (next == current) return
        // On the main thread the write is synchronous; elsewhere it is posted to Main.immediate.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _techStats.value = next
            return
        }
        viewModelScope.launch(Dispatchers.Main.immediate) {
            _techStats.value = next
        }
    }

    /* =======================
       DATA LOADERS
       ======================= */
    internal var currentLoadedCount = 20 // câte au fost deja încărcate

    /**
     * Încarcă dinamic încă `step` canale în carusel.
     */
    fun loadMoreChannels(step: Int = 50) {
        // Does nothing while no category is selected. Example: 50 shown out of 120 with step 50
        // gives 100, then 120, and then it stays at 120. A running autoLoadRemaining loop
        // continues from the new count.
        val category = selectedCategory.value ?: return

        val allChannels = when (category) {
            "Toate", "Toate canalele" ->
                _allChannelsByCategory.filterKeys { it != "Favorite" }.values.flatten()
            "Favorite" -> _allChannelsByCategory["Favorite"] ?: emptyList()
            else -> _allChannelsByCategory[category] ?: emptyList()
        }

        val newCount = minOf(currentLoadedCount + step, allChannels.size)
        _channelCarousel.value = allChannels.take(newCount)
        currentLoadedCount = newCount
    }

    /**
     * Looks at the selected channel first, then at the first match in any list, 'Favorite'
     * included; returns null when no list has the id.
     */
    private fun resolveChannelByKey(streamId: String): Channel? {
        _selectedChannel.value?.takeIf { it.id == streamId }?.let { return it }
        return _allChannelsByCategory.values.flatten().firstOrNull { it.id == streamId }
    }

    /**
     * Registers a per-frame callback that counts frames over windows of at least one second and
     * publishes the rate. Three attach paths are tried in order, and the one that works is stored
     * in frameListenerStrategy. The method always ends by resetting counters and starting the
     * decoder/format fallback loop, which covers players where no path works and moments when
     * frames stop.
     */
    private fun attachFrameListener(player: ExoPlayer) {
        Log.d("FPS", "attachFrameListener → player=${player.hashCode()}")
        removeFrameListener(player) // clean înainte
        vfmAvailable = false

        val listener = object : VideoFrameMetadataListener {
            override fun onVideoFrameAboutToBeRendered(
                presentationTimeUs: Long,
                releaseTimeNs: Long,
                format: Format,
                mediaFormat: MediaFormat?
            ) {
                val nowRealtime = SystemClock.elapsedRealtime()

                // After a reset, the first frame only opens the window and counts as frame 1; no
                // rate can be computed from a single frame.
                if (fpsWindowStartMs == 0L) {
                    fpsWindowStartMs = nowRealtime
                    fpsFrames = 1
                    return
                }

                fpsFrames++
                val dtMs = nowRealtime - fpsWindowStartMs

                // Example: 31 frames over 1,020 ms gives 30.4. With a declared 60 fps format,
                // adjustMeasuredFps turns this into 60, and smoothing averages it with the
                // previous sample.
                if (dtMs >= FPS_WINDOW_INTERVAL_MS) {
                    val raw = fpsFrames * 1000f / dtMs.coerceAtLeast(1L)
                    val adjusted = adjustMeasuredFps(raw).coerceIn(1f, 240f)
                    val smoothed = currentSmoothedFps(adjusted)

                    publishFps(
                        value = "%.0f fps".format(Locale.US, smoothed),
                        nowMs = nowRealtime,
                        source = FpsSource.Frames
                    )

                    // The next window starts at the frame that closed this one, with the count at
                    // zero.
                    fpsFrames = 0
                    fpsWindowStartMs = nowRealtime
                }

                // This refreshes the timestamp on every frame, not just when a window closes, so
                // the fallback loop sees frames as live between publishes.
                vfmLastFrameRealtimeMs = nowRealtime
            }
        }

        // === Încearcă pe rând mai multe strategii ===
        frameListenerStrategy = FrameListenerStrategy.None

        // 1) Player-level (dacă există)
        if (
            runCatching {
                // getMethod finds only public methods; a missing method or a failing invoke
                // throws, and runCatching turns that into false.
                val m = player.javaClass.getMethod("addVideoFrameMetadataListener", VideoFrameMetadataListener::class.java)
                m.invoke(player, listener)
                true
            }.getOrElse { false }
        ) {
            frameListenerStrategy = FrameListenerStrategy.PlayerAdd
        } else {
            // 2) prin Video Component
            val videoComponent = player.videoComponent
            // Calling invoke on an instance method with a null receiver throws, so a null
            // videoComponent counts as a failed attach.
            val attachedViaVideoComp = runCatching {
                ExoPlayer.VideoComponent::class.java
                    .getMethod("addVideoFrameMetadataListener", VideoFrameMetadataListener::class.java)
                    .invoke(videoComponent, listener)
                true
            }.getOrElse { false }

            if (attachedViaVideoComp) {
                frameListenerStrategy = FrameListenerStrategy.VideoComponent
            }

            // 3) Fallback: setVideoFrameMetadataListener(...) direct pe player
            if (frameListenerStrategy == FrameListenerStrategy.None) {
                // The direct setter on the player is the last path tried; its failure is logged
                // with the exception.
                val setResult = runCatching {
                    player.setVideoFrameMetadataListener(listener)
                    true
                }
                setResult.exceptionOrNull()?.let {
                    Log.w("FPS", "setVideoFrameMetadataListener failed", it)
                }

                if (setResult.getOrDefault(false)) {
                    frameListenerStrategy = FrameListenerStrategy.PlayerSet
                }
            }
        }

        // With no strategy, the listener object is dropped and only the fallback loop can report
        // frame rate.
        if (frameListenerStrategy == FrameListenerStrategy.None) {
            videoFrameListener = null
            vfmAvailable = false
            Log.w("FPS", "VFM could not be attached; using fallbacks only")
        } else {
            videoFrameListener = listener
            vfmAvailable = true
        }

        // The reset comes after the attach, so the first window starts from zero for the new
        // listener.
        resetFpsCounters()
        startFpsFallbackWatch(player)
    }

    /**
     * Undoes the path recorded in frameListenerStrategy and ignores any failure, so detaching
     * never throws. Both fields are cleared even when no listener was stored.
     */
    private fun removeFrameListener(player: ExoPlayer) {
        val listener = videoFrameListener
        if (listener != null) {
            when (frameListenerStrategy) {
                FrameListenerStrategy.PlayerAdd -> runCatching {
                    player.javaClass.getMethod("removeVideoFrameMetadataListener", VideoFrameMetadataListener::class.java)
                        .invoke(player, listener)
                }
                FrameListenerStrategy.VideoComponent -> {
                    val videoComponent = player.videoComponent
                    runCatching {
                        ExoPlayer.VideoComponent::class.java
                            .getMethod("removeVideoFrameMetadataListener", VideoFrameMetadataListener::class.java)
                            .invoke(videoComponent, listener)
                    }
                }
                FrameListenerStrategy.PlayerSet -> runCatching {
                    player.clearVideoFrameMetadataListener(listener)
                }
                FrameListenerStrategy.None -> Unit
            }
        }
        videoFrameListener = null
        frameListenerStrategy = FrameListenerStrategy.None
    }

    /**
     * Clears all frame-rate state. The smoothing deque and the decoder snapshot are cleared under
     * their locks because the fallback coroutine and the frame callback also use them. The forced
     * Reset publish writes '-' and zeroes both emit timestamps, which lets
     * onVideoInputFormatChanged publish the manifest label again.
     */
    private fun resetFpsCounters() {
        fpsFrames = 0
        fpsWindowStartMs = 0L
        declaredFrameRate = 0f
        synchronized(fpsSmoothValues) {
            fpsSmoothValues.clear()
        }
        synchronized(decoderSnapshotLock) {
            decoderCountersSnapshot = null
        }
        publishFps("-", SystemClock.elapsedRealtime(), FpsSource.Reset, true)
    }

    /**
     * When a source other than Reset sends the same text, only fpsLastEmitRealtimeMs is refreshed,
     * so that timestamp tracks the latest measurement even when techStats does not change. force
     * skips the equality check.
     */
    private fun publishFps(value: String, nowMs: Long, source: FpsSource, force: Boolean = false) {
        if (source == FpsSource.Reset) {
            fpsLastEmitRealtimeMs = 0L
            vfmLastFrameRealtimeMs = 0L
            Log.d("FPS", "update [$source] -> $value")
            updateTechStats(fps = value)
            return
        }
        if (source == FpsSource.Frames) {
            vfmLastFrameRealtimeMs = nowMs
        }
        if (!force && _techStats.value.fps == value) {
            fpsLastEmitRealtimeMs = nowMs
            return
        }
        fpsLastEmitRealtimeMs = nowMs
        Log.d("FPS", "update [$source] -> $value")
        updateTechStats(fps = value)
    }

    /**
     * When the format declares 49 to 61 fps but 22 to 31 fps is measured, the declared rate is
     * reported instead. Declared 50 with 25 measured gives 50, while 40 measured is returned as it
     * is. With no declared rate (0), nothing changes.
     */
    private fun adjustMeasuredFps(measured: Float): Float {
        val declared = declaredFrameRate
        if (49f <= declared && declared <= 61f && 22f <= measured && measured <= 31f) {
            return declared
        }
        return measured
    }

    /**
     * Appends the sample, trims to the last FPS_SMOOTH_WINDOW values and returns their mean. The
     * lock is the deque itself, because the frame callback, the fallback coroutine and
     * resetFpsCounters all touch it.
     */
    private fun currentSmoothedFps(sample: Float): Float {
        return synchronized(fpsSmoothValues) {
            fpsSmoothValues.addLast(sample)
            while (fpsSmoothValues.size > FPS_SMOOTH_WINDOW) {
                fpsSmoothValues.removeFirst()
            }
            val sum = fpsSmoothValues.fold(0f) { acc, v -> acc + v }
            if (fpsSmoothValues.isEmpty()) sample else sum / fpsSmoothValues.size
        }
    }

    /**
     * Removes the analytics, live-window and frame listeners from this player, stops the fallback
     * loop and resets FPS state. fpsPollJob is cancelled in releasePlayer and replaced by
     * startFpsPolling.
     */
    private fun detachPlayerInstrumentation(player: ExoPlayer) {
        analyticsListener?.let { listener ->
            player.removeAnalyticsListener(listener)
        }
        analyticsListener = null

        fpsFallbackJob?.cancel()
        fpsFallbackJob = null

        liveWindowListener?.let { player.removeListener(it) }
        liveWindowListener = null

        removeFrameListener(player)
        vfmAvailable = false
        resetFpsCounters()
    }

    /**
     * Removes the previously stored analytics listener from the given player, then adds one that
     * feeds the audio codec, resolution, video codec and declared frame rate into techStats. The
     * anonymous object captures the player parameter, not the class property.
     */
    fun attachAnalytics(player: ExoPlayer) {
        analyticsListener?.let { player.removeAnalyticsListener(it) }

        val listener = object : AnalyticsListener {
            override fun onAudioInputFormatChanged(
                eventTime: AnalyticsListener.EventTime,
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?
            ) {
                // The codec label is the MIME subtype in upper case, so 'audio/mp4a-latm' gives
                // 'MP4A-LATM'; with no MIME type the previous label stays.
                val codec = format.sampleMimeType?.substringAfter('/')?.uppercase(Locale.ROOT)
                    ?: _techStats.value.audioCodec
                updateTechStats(audio = codec)
            }

            // Reads the selected video track of each video group and stops at the first one. Its
            // declared frame rate is shown only while fps still reads '-', so a measured value is
            // never replaced here.
            override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
                val currentTracks = player.currentTracks
                for (group in currentTracks.groups) {
                    if (group.type != C.TRACK_TYPE_VIDEO) continue
                    for (i in 0 until group.length) {
                        if (!group.isTrackSelected(i)) continue
                        val frameRate = group.getTrackFormat(i).frameRate
                        if (_techStats.value.fps == "-" && frameRate > 0f) {
                            publishFps(
                                "%.0f fps".format(Locale.US, frameRate),
                                SystemClock.elapsedRealtime(),
                                FpsSource.Manifest
                            )
                        }
                        // While DISABLE_BITRATE is true, each track change writes '-' for bitrate
                        // again.
                        if (DISABLE_BITRATE) {
                            updateTechStats(bitrate = "-")
                        }
                        break
                    }
                }
            }

            override fun onVideoInputFormatChanged(
                eventTime: AnalyticsListener.EventTime,
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?
            ) {
                val frameRate = format.frameRate
                // Format.NO_VALUE is -1 for frameRate, so an unknown rate is stored as 0, which
                // turns off the correction in adjustMeasuredFps.
                declaredFrameRate = if (frameRate > 0f) frameRate else 0f
                val declaredLabel =
                    if (declaredFrameRate > 0f) "%.0f fps".format(Locale.US, declaredFrameRate) else null
                val formatLabel = if (frameRate > 0f) "%.0f fps".format(Locale.US, frameRate) else null
                // eticheta din manifest se publică doar cât timp nu s-a emis încă o valoare
                val manifestLabel = when {
                    fpsLastEmitRealtimeMs == 0L && declaredLabel != null -> declaredLabel
                    fpsLastEmitRealtimeMs == 0L && formatLabel != null -> formatLabel
                    else -> null
                }
                // The forced publish sets fpsLastEmitRealtimeMs, so later format changes do not
                // replace a value until resetFpsCounters zeroes it.
                if (manifestLabel != null) {
                    publishFps(manifestLabel, SystemClock.elapsedRealtime(), FpsSource.Manifest, true)
                }

                // Gives 'widthxheight', for example '1920x1080'; a missing or zero dimension keeps
                // the previous resolution.
                val resolution = if (format.width > 0 && format.height > 0) {
                    "${format.width}x${format.height}"
                } else {
                    _techStats.value.resolution
                }
                val videoCodec = format.sampleMimeType?.substringAfter('/')?.uppercase(Locale.ROOT)
                    ?: _techStats.value.videoCodec

                // Prefers averageBitrate, then bitrate; if both are unset, the selected track in
                // the player is asked through calcSelectedVideoBitrate.
                var bps = when {
                    format.averageBitrate != Format.NO_VALUE -> format.averageBitrate.toLong()
                    format.bitrate != Format.NO_VALUE -> format.bitrate.toLong()
                    else -> -1L
                }
                if (bps <= 0L) {
                    bps = calcSelectedVideoBitrate()
                }
                val bitrate = when {
                    DISABLE_BITRATE -> "-"
                    bps > 0L -> formatBitrateSmart(bps)
                    else -> _techStats.value.bitrate
                }
                updateTechStats(resolution = resolution, video = videoCodec, bitrate = bitrate)
            }
        }
        analyticsListener = listener
        player.addAnalyticsListener(listener)
    }

    /**
     * Returns the rate of the first selected video track that has a positive averageBitrate or
     * bitrate, in bits per second. Returns -1 when the player is not initialized or no selected
     * track declares one.
     */
    private fun calcSelectedVideoBitrate(): Long {
        if (::player.isInitialized) {
            val groups = player.currentTracks.groups
            for (g in groups) {
                if (g.type != C.TRACK_TYPE_VIDEO) continue
                for (i in 0 until g.length) {
                    if (!g.isTrackSelected(i)) continue
                    val f = g.getTrackFormat(i)
                    // Preferă averageBitrate; fallback pe bitrate
                    val rate = when {
                        f.averageBitrate > 0 -> f.averageBitrate.toLong()
                        f.bitrate > 0 -> f.bitrate.toLong()
                        else -> -1L
                    }
                    if (rate > 0) return rate
                }
            }
        }
        return -1L
    }

    /* =======================
       UI H
       ======================= */
    fun toggleOverlay() {
        _overlayVisible.value = !_overlayVisible.value
    }

    fun hideOverlay() {
        _overlayVisible.value = false
    }

    fun showAudioDialog() {
        fetchAudioTracks()
        _showAudioDialog.value = true
    }

    fun hideAudioDialog() {
        _showAudioDialog.value = false
    }

    /* =======================
       PLAYER HELPERS
       ======================= */

    private fun formatBitrateSmart(value: Long): String {
        // A value that is not positive keeps the current label; 4,500,000 bps gives '4.50 Mbps'.
        if (value <= 0L) return _techStats.value.bitrate

        val mbps: Float = value / 1_000_000f
        return "%.2f Mbps".format(Locale.US, mbps)
    }

    /**
     * Returns at once while DISABLE_BITRATE is true; otherwise it replaces any earlier loop with
     * one that polls the selected track every 1.5 s and writes only positive rates.
     */
    private fun startBitratePolling() {
        if (DISABLE_BITRATE) return
        bitratePollJob?.cancel()
        bitratePollJob = viewModelScope.launch {
            while (true) {
                delay(1_500L)
                val bps = calcSelectedVideoBitrate()
                if (bps > 0L) {
                    updateTechStats(bitrate = formatBitrateSmart(bps))
                }
            }
        }
    }

    /**
     * Every 1.5 s, writes the current video format's declared frame rate straight to techStats,
     * outside publishFps, so the emit timestamps and the smoothing buffer are not touched.
     * runCatching turns any failure while reading the format into 0, and a value of 0 skips the
     * write.
     */
    private fun startFpsPolling() {
        fpsPollJob?.cancel()
        fpsPollJob = viewModelScope.launch {
            while (true) {
                delay(1_500L)
                val declared = runCatching { player.videoFormat?.frameRate ?: 0f }.getOrDefault(0f)
                if (declared > 0f) {
                    updateTechStats(fps = "%.0f fps".format(Locale.US, declared))
                }
            }
        }
    }

    /* =======================
       FPS FALLBACKS (decoder counters / format)
       ======================= */
    private fun startFpsFallbackWatch(player: ExoPlayer) {
        // Polls every 500 ms until cancelled. When decoder counters exist, every poll after the
        // first derives a rate from rendered buffers since the previous poll, and publishes it
        // only if no frame listener is attached or frames have been silent for 2 s. Without
        // counters, it publishes the declared format rate while frames are silent. The snapshot is
        // cleared first so a rate is never computed across two players.
        fpsFallbackJob?.cancel()
        synchronized(decoderSnapshotLock) {
            decoderCountersSnapshot = null
        }

        fpsFallbackJob = viewModelScope.launch {
            while (isActive) {
                delay(FPS_FALLBACK_POLL_MS)

                val realtimeNow = SystemClock.elapsedRealtime()
                val vfmActive = vfmLastFrameRealtimeMs != 0L &&
                    realtimeNow - vfmLastFrameRealtimeMs < FPS_FALLBACK_TIMEOUT_MS

                // runCatching turns any exception while reading the counters into null, which
                // sends the loop to the format branch below.
                val counters = runCatching { player.videoDecoderCounters }.getOrNull()
                if (counters != null) {
                    // ensureUpdated makes counts written on the playback thread visible to this
                    // coroutine before they are read.
                    counters.ensureUpdated()
                    val rendered = counters.renderedOutputBufferCount.toLong()
                    val dropped = counters.droppedBufferCount.toLong()
                    // The swap of the new sample for the previous one happens under the lock, so
                    // resetFpsCounters cannot clear the snapshot halfway through.
                    val previous = synchronized(decoderSnapshotLock) {
                        val prev = decoderCountersSnapshot
                        decoderCountersSnapshot = DecoderCountersSnapshot(
                            rendered = rendered,
                            dropped = dropped,
                            timestampMs = realtimeNow
                        )
                        prev
                    }
                    if (previous != null) {
                        // Example: rendered goes from 1,200 to 1,225 in 500 ms, which gives 50
                        // fps. A paused stream renders nothing new, so nothing is published.
                        val deltaRendered = rendered - previous.rendered
                        val deltaMs = realtimeNow - previous.timestampMs
                        if (deltaRendered > 0L && deltaMs > 0L) {
                            val fps = adjustMeasuredFps(deltaRendered * 1000f / deltaMs).coerceIn(1f, 240f)
                            if (!vfmActive || !vfmAvailable) {
                                val smoothed = currentSmoothedFps(fps)
                                // The one-decimal text is used only in the log; the published
                                // value is rounded to a whole number.
                                val fpsText = "%.1f".format(Locale.US, smoothed)
                                Log.d(
                                    "FPS",
                                    "decoder fallback -> frames=$deltaRendered elapsed=${deltaMs}ms fps=$fpsText"
                                )
                                publishFps(
                                    value = "%.0f fps".format(Locale.US, smoothed),
                                    nowMs = realtimeNow,
                                    source = FpsSource.Decoder
                                )
                            }
                        }
                    }
                } else if (!vfmActive) {
                    // Used only when the player has no decoder counters and frames are silent; the
                    // declared rate still goes through adjustMeasuredFps and the 1–240 clamp.
                    val formatFps = runCatching { player.videoFormat?.frameRate ?: 0f }.getOrDefault(0f)
                    if (formatFps > 0f) {
                        val fps = adjustMeasuredFps(formatFps).coerceIn(1f, 240f)
                        publishFps(
                            value = "%.0f fps".format(Locale.US, fps),
                            nowMs = realtimeNow,
                            source = FpsSource.Manifest
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancels the heartbeat, then clears the id before launching stop on IO, so a repeated call or
     * the heartbeat loop finds no session. With no session, only the heartbeat is cancelled.
     */
    fun stopCoreSession() {
        heartbeatJob?.cancel()
        heartbeatJob = null
        val sid = coreSessionId ?: return
        coreSessionId = null
        viewModelScope.launch(Dispatchers.IO) {
            CorePlayRepository.stop(sid)
        }
    }

    /**
     * The first heartbeat is sent after 30 s, then one every 30 s on IO. The loop ends once
     * coreSessionId is null, and a failed heartbeat is logged without a retry.
     */
    private fun startHeartbeatLoop() {
        heartbeatJob?.cancel()
        heartbeatJob = viewModelScope.launch(Dispatchers.IO) {
            while (isActive) {
                delay(30_000L)
                val sid = coreSessionId ?: return@launch
                val result = CorePlayRepository.heartbeat(sid, qoe = qoe)
                if (result == null) {
                    Log.w("PlayerHostVM", "Heartbeat failed for session $sid")
                }
            }
        }
    }

    /* =======================
       HELPERS: time
       ======================= */
    internal fun isoToMillis(utcIso: String?): Long {
        // Parses 'yyyy-MM-ddTHH:mm:ss' as UTC. SimpleDateFormat.parse(String) does not need to use
        // the whole text, so a trailing suffix is ignored. Blank or unparsable input gives 0.
        if (utcIso.isNullOrBlank()) return 0L
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            sdf.parse(utcIso)?.time ?: 0L
        } catch (_: Exception) { 0L }
    }

    /**
     * Reads the same UTC pattern and formats it in the device zone: 18:30:00 UTC gives '20:30' on
     * a device at UTC+2. Blank or bad input gives an empty string.
     */
    private fun toLocalHour(utcIso: String?): String {
        if (utcIso.isNullOrBlank()) return ""
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val hourFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            hourFormat.format(parser.parse(utcIso) ?: Date())
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * The input must carry an offset, such as '+02:00' or 'Z'. It is converted to the device zone,
     * and blank or unparsable input shows '--:--' in the dialog.
     */
    private fun formatCoreEpgTime(iso: String?): String {
        if (iso.isNullOrBlank()) return "--:--"
        return try {
            val ldt = ZonedDateTime.parse(iso, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalTime()
            ldt.format(DateTimeFormatter.ofPattern("HH:mm"))
        } catch (e: Exception) {
            "--:--"
        }
    }

    /** ISO offset -> "HH:mm" (local) */
    private fun toLocalHourFromCore(iso: String?): String {
        // Same conversion as formatCoreEpgTime, but failure gives an empty string, which the
        // overlay shows as no time.
        if (iso.isNullOrBlank()) return ""
        return try {
            ZonedDateTime.parse(iso, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(ZoneId.systemDefault())
                .toLocalTime()
                .format(DateTimeFormatter.ofPattern("HH:mm"))
        } catch (_: Exception) {
            ""
        }
    }

    /** ISO offset -> epoch millis (pentru progres bar) */
    private fun isoOffsetToMillis(iso: String?): Long {
        // The offset is kept when converting to an instant, so the result does not depend on the
        // device zone; failure gives 0, which means unknown.
        if (iso.isNullOrBlank()) return 0L
        return try {
            ZonedDateTime.parse(iso, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .toInstant()
                .toEpochMilli()
        } catch (_: Exception) {
            0L
        }
    }

    /**
     * Decodes standard Base64 as UTF-8; input that is not valid Base64 gives an empty string
     * instead of throwing.
     */
    private fun decodeBase64(input: String?): String = runCatching {
        java.util.Base64.getDecoder().decode(input ?: "").toString(Charsets.UTF_8)
    }.getOrDefault("")

    /* =======================
       CORE (Backend) PLAYBACK
       ======================= */
    internal fun createCoreApi(baseUrl: String, accessToken: String): CoreApiService {
        // Retrofit needs a base URL that ends in '/', so one is added when missing: '.../api'
        // becomes '.../api/'.
        val url = when {
            baseUrl.endsWith("/") -> baseUrl
            else -> "$baseUrl/"
        }

        // When no device id is stored, the header is still sent, with an empty value.
        val deviceId = CoreTokenStore.instance.deviceId.orEmpty()

        // A new OkHttp client is built for each API: the interceptor adds the bearer token passed
        // in, the device header and a JSON Accept header to every request.
        val okHttp = OkHttpClient.Builder().apply {
            // Authorization + Device
            addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $accessToken")
                    .addHeader("X-Device-Id", deviceId)
                    .addHeader("Accept", "application/json")
                    .build()
                chain.proceed(request)
            }
            // 10 s to connect and 15 s to read; a timeout raises an exception that the EPG callers
            // catch and turn into their fallback state.
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
        }.build()

        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }

    /**
     * A blank URL stops everything, the EPG request included. The EPG request starts before the
     * player check, so it still runs when no player exists. The previous live-window listener is
     * removed first, so only one is attached at a time.
     */
    private fun startPlayerWithUrl(channel: Channel) {
        val streamUrl = channel.streamUrl
        if (streamUrl.isBlank()) {
            Log.e("PlayerHostVM", "URL gol pentru ${channel.name} (id=${channel.id})")
            return
        }
        loadShortEpg(channel.id)
        if (!::player.isInitialized) {
            Log.e("PlayerHostVM", "Player not initialized")
            return
        }
        liveWindowListener?.let { player.removeListener(it) }
        qoe?.newMedia()

        // External streams use a plain MediaItem for the URI; other streams go through
        // PlayerEngine.liveItem with the channel name.
        val mediaItem = if (ExternalSource.isExternal) {
            MediaItem.fromUri(streamUrl)
        } else {
            PlayerEngine.liveItem(streamUrl, channel.name)
        }
        player.setMediaItem(mediaItem)
        player.prepare()
        player.playWhenReady = true

        // la căderea în spatele ferestrei live, revine la poziția live
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                // Only BehindLiveWindowException is handled: seeking to the default position,
                // which is the live edge for a live stream, and preparing again resumes playback.
                // Other errors are left to the player.
                if (error.cause is BehindLiveWindowException) {
                    Log.w("PlayerHostVM", "BehindLiveWindowException \u2013 seeking to live")
                    player.seekToDefaultPosition()
                    player.prepare()
                }
            }
        }
        liveWindowListener = listener
        player.addListener(listener)
    }

    // startLive – stopează orice sesiune veche înainte de a începe una nouă
    fun playChannel(channel: Channel) {
        // Resets selection and stats, then takes one of three paths. An external source builds the
        // URL from stored credentials. A channel with its own streamUrl plays it as it is.
        // Otherwise a backend session is opened. The first two paths stop any backend session; the
        // third sends grace for the old session, not stop, before starting a new one.
        _selectedChannel.value = channel
        lastBitrateMbps = null
        updateTechStats(bitrate = "-")
        resetFpsCounters()

        if (ExternalSource.isExternal) {
            val creds = ExternalSource.xtreamCreds()
            if (creds == null) {
                Log.e("PlayerHostVM", "Extern fara credentiale Xtream pentru ${channel.name}")
                return
            }

            // The stream URL is built from the credentials and the channel id; the log leaves out
            // the URL.
            val externalUrl = ExternalSource.liveStreamURL(creds, channel.id)
            Log.d("PlayerHostVM", "Extern liveStreamURL gata pentru id=${channel.id}")
            stopCoreSession()
            startPlayerWithUrl(
                channel.copy(streamUrl = externalUrl)
            )
            return
        }

        if (channel.streamUrl.isNotBlank()) {
            stopCoreSession()
            startPlayerWithUrl(channel)
            return
        }

        viewModelScope.launch {
            // stopLive old session (grace)
            val oldSid = coreSessionId
            // The grace call finishes on IO before the heartbeat is cancelled and the new session
            // is requested.
            if (oldSid != null) {
                withContext(Dispatchers.IO) {
                    CorePlayRepository.grace(oldSid)
                }
                Log.d("PlayerHostVM", "Grace sent for old session $oldSid")
            }
            // Cancel heartbeat loop
            heartbeatJob?.cancel()
            heartbeatJob = null

            // startLive new channel — capturează ID-ul real de la backend
            val playResult = withContext(Dispatchers.IO) {
                // The session request runs on IO; a null result or a blank playUrl counts as
                // failure and is logged with the backend's reason, or 'Server error' when it gives
                // none.
                startLiveSession(channel)
            }
            if (playResult != null && !playResult.playUrl.isNullOrBlank()) {
                // The new id is stored before playback starts, so the heartbeat loop and
                // stopCoreSession act on this session.
                coreSessionId = playResult.sessionId
                Log.d("PlayerHostVM", "startLive OK: session=$coreSessionId url=${playResult.playUrl?.take(60)}")

                // playUrl was checked non-blank just above.
                val finalChannel = channel.copy(streamUrl = playResult.playUrl!!)
                startPlayerWithUrl(finalChannel)

                // Heartbeat loop — trimite la 30 secunde
                startHeartbeatLoop()
                return@launch
            }
            val reason = playResult?.cannotPlayReason ?: "Server error"
            Log.e("PlayerHostVM", "startLive failed for ${channel.name}: $reason")
        }
    }

    /**
     * Stops both polling loops and the backend session, then detaches listeners before release, so
     * they are removed while the player is still usable.
     */
    fun releasePlayer() {
        fpsPollJob?.cancel()
        fpsPollJob = null
        bitratePollJob?.cancel()
        bitratePollJob = null
        stopCoreSession()
        if (this::player.isInitialized) {
            detachPlayerInstrumentation(player)
            player.release()
        }
    }

    /**
     * Releases any current player and builds a new one through PlayerEngine, with an HTTP client
     * carrying the current access token and a user agent made of a fixed prefix and the app's
     * versionName. With a streamUrl, it prepares that item and sets playWhenReady from autoPlay.
     * setPlayerInstance then attaches the instrumentation.
     */
    fun initializePlayer(context: Context, streamUrl: String? = null, autoPlay: Boolean = true) {
        Log.d("PlayerHostVM", "initializePlayer called. alreadyInit=${this::player.isInitialized}")
        if (this::player.isInitialized) {
            player.release()
        }

        // The token is read once, when the player is built, and is empty when none is stored.
        val okHttp = PlayerEngine.okHttp(
            token = CoreTokenStore.instance.accessToken.orEmpty(),
            userAgent = "PRTV Neo ${context.packageManager.getPackageInfo(context.packageName, 0).versionName}"
        )

        val dataSourceFactory = PlayerEngine.dataSourceFactory(okHttp)
        val selector = PlayerEngine.trackSelector(context)
        val newPlayer = PlayerEngine.buildPlayer(
            context = context,
            okHttp = okHttp,
            dataSource = dataSourceFactory,
            trackSelector = selector,
            renderersFactory = PlayerEngine.renderersFactory(context),
            loadControl = PlayerEngine.loadControl(context)
        )

        // set stream URL if provided
        if (streamUrl != null) {
            val mediaItem = PlayerEngine.liveItem(streamUrl, null, context)
            newPlayer.setMediaItem(mediaItem)
            newPlayer.prepare()
            newPlayer.playWhenReady = autoPlay
            Log.d("PlayerHostVM", "Player prepared with PlayerEngine + ABR, streamUrl=$streamUrl")
        }

        player = newPlayer
        trackSelector = selector
        // player already holds newPlayer here, so setPlayerInstance takes its same-instance branch
        // and detaches and reattaches on the new player.
        setPlayerInstance(player)
    }

    /**
     * A different old player is detached and released. The same player is only detached, which
     * removes its listeners and resets FPS state before they are added again. Afterwards analytics
     * and the frame listener are attached and FPS polling restarts.
     */
    fun setPlayerInstance(exo: ExoPlayer) {
        if (::player.isInitialized) {
            if (player !== exo) {
                detachPlayerInstrumentation(player)
                player.release()
            } else {
                detachPlayerInstrumentation(player)
            }
        }
        player = exo
        attachAnalytics(player)
        attachFrameListener(player)
        if (!DISABLE_BITRATE) startBitratePolling()
        startFpsPolling()
    }

    /**
     * Shows the rest of `full` in steps of `step`, one step every 120 ms. For 180 channels after
     * the first 50, the carousel grows to 100, 150 and then 180 over about 360 ms.
     * `currentLoadedCount` drives the loop, so a later `loadMoreChannels` changes where this loop
     * resumes. A later call cancels the running loop.
     */
    internal fun autoLoadRemaining(full: List<Channel>, step: Int = 50) {
        autoLoadJob?.cancel()
        autoLoadJob = viewModelScope.launch {
            while (currentLoadedCount < full.size) {
                delay(120L)
                val newCount = minOf(currentLoadedCount + step, full.size)
                _channelCarousel.value = full.take(newCount)
                currentLoadedCount = newCount
            }
        }
    }

    /* =======================
       AUDIO / SUBTITLE
       ======================= */
    fun fetchAudioTracks() {}

    fun fetchSubtitleTracks() {}

    /**
     * Toggles the favorite, then rewrites every category list with the new flag. Putting a value
     * under a key that already exists does not change the map's structure, so the forEach does not
     * throw. Next it rebuilds the carousel from the start, marks the toggled channel as selected,
     * adds or removes the 'Favorite' category, and then rebuilds or removes the stored 'Favorite'
     * list.
     */
    fun toggleFavorite(channel: Channel): Job {
        return viewModelScope.launch {
            // 1. Actualizează repository-ul
            favoritesRepo.toggle(channel.id)
            val isNowFavorite = favoritesRepo.isFavorite(channel.id)

            // 2. Actualizează starea în _allChannelsByCategory
            _allChannelsByCategory.forEach { (cat, list) ->
                _allChannelsByCategory[cat] = list.map { ch ->
                    if (ch.id == channel.id) ch.copy(isFavorite = isNowFavorite) else ch
                }
            }

            // 3. Reîmprospătează carousel-ul pentru categoria curentă
            val currentCat = _selectedCategory.value
            // The 'Favorite' view is computed here from every list, including the old 'Favorite'
            // entry, before that entry is rebuilt below.
            val updatedList = when (currentCat) {
                "Toate", "Toate canalele" -> _allChannelsByCategory.filterKeys { it != "Favorite" }.values.flatten()
                "Favorite" -> {
                    val favIds = favoritesRepo.favoriteIds.value // StateFlow -> set de id-uri
                    _allChannelsByCategory.values.flatten()
                        .filter { it.id in favIds }
                        .distinctBy { it.id }
                }
                else -> currentCat?.let { _allChannelsByCategory[it] } ?: emptyList()
            }

            // Reset paging și actualizează carousel-ul
            currentLoadedCount = 50
            // Paging restarts at 50, and autoLoadRemaining shows the rest in 120 ms steps.
            _channelCarousel.value = updatedList.take(currentLoadedCount)
            autoLoadRemaining(updatedList)

            // 4. Actualizează channel curent selectat
            _selectedChannel.emit(channel.copy(isFavorite = isNowFavorite))

            // 5. Actualizează categoriile dacă e nevoie
            val favIds = favoritesRepo.favoriteIds.value
            // Checks whether any stored channel is still a favorite; this decides whether the
            // 'Favorite' category is shown.
            val hasFavorites = _allChannelsByCategory.values.flatten().any { it.id in favIds }
            val categories = _categories.value.toMutableList()
            if (hasFavorites && !categories.contains("Favorite")) {
                categories.add(0, "Favorite")
                _categories.value = categories
            } else if (!hasFavorites && categories.contains("Favorite")) {
                categories.remove("Favorite")
                _categories.value = categories
                // If the selected category was 'Favorite', selection falls back to the first
                // remaining category.
                if (_selectedCategory.value == "Favorite") selectCategory(0)
            }

            // 6. Adaugă/șterge entry-ul Favorite în _allChannelsByCategory
            if (favIds.isNotEmpty()) {
                // The stored 'Favorite' list is rebuilt with the same dedupe rule as
                // selectCategory, so later loadMoreChannels calls page through current data.
                val favorites = _allChannelsByCategory.values.flatten()
                    .filter { it.id in favIds }
                    .distinctBy { it.id }
                _allChannelsByCategory["Favorite"] = favorites
            } else {
                _allChannelsByCategory.remove("Favorite")
            }
        }
    }
}
