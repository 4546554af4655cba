/*
 * Loads live TV categories and channels from either an Xtream external source or a Retrofit core
 * API, converts them to B2CCategoryItem and B2CChannelItem, applies server channel preferences
 * (hidden, order, favorites) and publishes the results through StateFlows. loadFromCoreApi fills
 * allCategories and allChannels, which filterChannels and selectCategory then read. selectCategory
 * filters the channels, enriches them with now/next EPG through enrichWithCoreEpg and writes the
 * result into uiState. A loop started after each successful load re-enriches the shown list every
 * minute. loadPreview debounces and retries a preview URL request, while clearPreview and
 * onCleared cancel pending jobs.
 */
package com.elnorel.prtvneo.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.models.B2CCategoryItem
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.models.ChannelPreference
import com.elnorel.prtvneo.models.CoreCategory
import com.elnorel.prtvneo.models.CoreChannel
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import com.elnorel.prtvneo.repository.CorePlayRepository
import com.elnorel.prtvneo.repository.FavoritesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * favoritesRepo is public and is also written by loadFromCoreApi, which replaces its contents when
 * the server returns preferences.
 */
class LiveTvViewModel(
    val favoritesRepo: FavoritesRepository
) : ViewModel() {

    /**
     * Holds the full channel list after hidden channels are removed and preference order is
     * applied; any failed load sets it to empty.
     */
    private val _allCoreChannels = MutableStateFlow<List<B2CChannelItem>>(emptyList())
    val allCoreChannels: StateFlow<List<B2CChannelItem>> = _allCoreChannels.asStateFlow()

    /**
     * Starts with isLoading true, so the first frame shows loading before loadFromCoreApi runs.
     */
    private val _uiState = MutableStateFlow(LiveTvUiState(isLoading = true))
    val uiState: StateFlow<LiveTvUiState> = _uiState.asStateFlow()

    /**
     * Null means there is no preview to show; loadPreview and clearPreview are the only writers.
     */
    private val _previewUrl = MutableStateFlow<String?>(null)
    val previewUrl: StateFlow<String?> = _previewUrl.asStateFlow()

    /**
     * Assigned only by loadFromCoreApi after a successful fetch, so it must not be read before one
     * completes.
     */
    private lateinit var allCategories: List<B2CCategoryItem>
    /**
     * Reading this before a successful load throws; the favorites branch of selectCategory checks
     * isInitialized, but filterChannels does not.
     */
    private lateinit var allChannels: List<B2CChannelItem>

    private val _selectedChannel = MutableStateFlow<B2CChannelItem?>(null)
    val selectedChannel: StateFlow<B2CChannelItem?> = _selectedChannel
    /**
     * Keeps the previous load's preferences if the preference request later fails or throws.
     */
    private var channelPreferences: List<ChannelPreference> = emptyList()

    // Core API — lazy, construit la prima data (dupa ce CoreTokenStore e initializat)
    private val coreApi: CoreApiService by lazy { buildCoreApi() }
    /**
     * Holds the single EPG refresh loop so that startEpgRefresh and onCleared can cancel it.
     */
    private var epgRefreshJob: Job? = null

    /**
     * Requires CoreTokenStore.baseUrl to be set; otherwise error() throws, and because coreApi is
     * lazy, the next access tries to build again.
     */
    private fun buildCoreApi(): CoreApiService {
        val store = CoreTokenStore.instance
        val baseUrl = store.baseUrl ?: error("baseUrl not set")
        // Retrofit needs a base URL ending in a slash, for example "x/api" becomes "x/api/".
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

        val client = CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(store) {
                Log.e("LiveTvViewModel", "Force logout triggered")
                store.clearTokens()
            })
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }

    /**
     * Flow: set loading, fetch categories and channels, convert them, apply preferences, publish,
     * select the first category, then start the EPG refresh loop.
     */
    fun loadFromCoreApi() {
        _uiState.value = _uiState.value.copy(isLoading = true)
        Log.d("LiveTvViewModel", "Start loading from PRTV Core API v1...")

        viewModelScope.launch {
            try {
                val isExternal = com.elnorel.prtvneo.external.ExternalSource.isExternal
                var fetchOk = true
                val coreCats: List<CoreCategory>
                val coreChannels: List<CoreChannel>

                if (isExternal) {
                    // Sursă externă: categoriile și canalele LIVE vin prin Xtream
                    val creds = com.elnorel.prtvneo.external.ExternalSource.xtreamCreds()
                    // Missing Xtream credentials count as a failed fetch and take the early-exit
                    // path below.
                    if (creds == null) {
                        fetchOk = false
                        coreCats = emptyList()
                        coreChannels = emptyList()
                    } else {
                        // Categories and channels are fetched one after the other on IO, not in
                        // parallel.
                        coreCats = withContext(Dispatchers.IO) {
                            com.elnorel.prtvneo.external.XtreamSource.liveCategories(creds)
                        }
                        coreChannels = withContext(Dispatchers.IO) {
                            com.elnorel.prtvneo.external.XtreamSource.liveChannels(creds, null)
                        }
                    }
                } else {
                    // The first use of coreApi builds it here, so a missing baseUrl surfaces as
                    // the exception handled by the outer catch.
                    val catResponse = withContext(Dispatchers.IO) {
                        coreApi.getLiveCategories()
                    }
                    val chResponse = withContext(Dispatchers.IO) {
                        coreApi.getLiveChannels()
                    }
                    // Both responses must succeed; if either fails, both lists are discarded.
                    fetchOk = catResponse.isSuccessful && chResponse.isSuccessful
                    // A successful response with a null body yields an empty list rather than a
                    // failure.
                    coreCats = catResponse.body()?.categories.orEmpty()
                    coreChannels = chResponse.body()?.channels.orEmpty()
                }

                // On failure, uiState keeps its previous categories and selection; only loading is
                // cleared, and no refresh loop is started.
                if (!fetchOk) {
                    Log.e("LiveTvViewModel", "Fetch Live esuat (isExtern=$isExternal)")
                    _allCoreChannels.value = emptyList()
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    return@launch
                }

                Log.d("LiveTvViewModel", "Core: ${coreCats.size} categorii, ${coreChannels.size} canale")

                // Category ids become strings, and every parent_id is 0.
                allCategories = coreCats.map { cat ->
                    B2CCategoryItem(
                        category_id = cat.id.toString(),
                        category_name = cat.name,
                        parent_id = 0
                    )
                }
                // Kept for the settings' restricted-categories editor.
                com.elnorel.prtvneo.models.SessionManager.getInstance().saveLiveCategories(allCategories)

                // distinctBy keeps the first channel with each id, for example ids [5, 7, 5] give
                // 5 and 7; a null categoryId gives an empty list, so that channel matches no
                // category in filterChannels.
                allChannels = coreChannels.distinctBy { it.id }.map { ch ->
                    B2CChannelItem(
                        ch.id,
                        ch.name,
                        "live",
                        ch.channelKey,
                        ch.logoUrl,
                        ch.epgChannelId,
                        null,
                        0,
                        ch.categoryId?.let { listOf(it) } ?: emptyList(),
                        null,
                        if (ch.catchupEnabled) 1 else 0,
                        ch.channelKey,
                        ch.catchupRetentionDays
                    )
                }

                // Preference errors are contained here, so the channels are still published,
                // unfiltered and in server order.
                try {
                    // For an external source no request is made, and the null response reaches the
                    // warning branch below.
                    val prefResponse = if (isExternal) null
                        else withContext(Dispatchers.IO) {
                        coreApi.getChannelPreferences()
                    }
                    if (prefResponse != null && prefResponse.isSuccessful) {
                        channelPreferences = prefResponse.body()?.data ?: emptyList()
                        Log.d("LiveTvViewModel", "Channel preferences loaded: ${channelPreferences.size}")

                        // FILTREAZĂ canalele ascunse
                        val hiddenIds = channelPreferences.filter { it.isHidden }.map { it.channelId }.toSet()
                        // Preferences are matched by num, the same value used as the EPG request
                        // id.
                        allChannels = allChannels.filter { it.num !in hiddenIds }

                        // APLICĂ ORDINEA din preferințe
                        val orderMap = channelPreferences.associate { it.channelId to (it.sortOrder ?: Int.MAX_VALUE) }
                        if (orderMap.isNotEmpty()) {
                            // sortedBy is stable, and channels without a sort order go last in
                            // their existing order; for example, orders {7:1, 3:2} applied to [3,
                            // 5, 7] give [7, 3, 5].
                            allChannels = allChannels.sortedBy { orderMap[it.num] ?: Int.MAX_VALUE }
                        }

                        // ACOPERE FAVORITELE PE BAZA EXISTENȚEI DATELOR
                        // Doar dacă serverul a returnat REALMENTE preferințe
                        val hasServerPrefs = channelPreferences.any {
                            // Rows that set none of these three fields do not count, so local
                            // favorites survive when the server only returns empty rows.
                            it.isFavorite || it.isHidden || it.sortOrder != null
                        }
                        if (hasServerPrefs) {
                            val favIds = channelPreferences.filter { it.isFavorite }.map { it.channelId }
                            // Built from the filtered list, so favorites that point at hidden or
                            // unknown channels are dropped when local favorites are rebuilt.
                            val idToStreamId = allChannels.associate { it.num to it.stream_id }
                            // Local favorites are fully replaced; the log below counts favorite
                            // ids, not how many were added.
                            favoritesRepo.clearAll()
                            favIds.forEach { id ->
                                idToStreamId[id]?.let { favoritesRepo.addFavorite(it) }
                            }
                            Log.d("LiveTvViewModel", "Synced ${favIds.size} favorites from server")
                        } else {
                            Log.d("LiveTvViewModel", "No server preferences, keeping local favorites")
                        }
                    } else {
                        Log.w("LiveTvViewModel", "Channel preferences failed: ${prefResponse?.code()}")
                    }
                } catch (e: Exception) {
                    Log.w("LiveTvViewModel", "Channel preferences exception: ${e.localizedMessage}")
                }

                // Published only after preferences, so observers never see hidden channels or the
                // unsorted order.
                _allCoreChannels.value = allChannels
                // Global search reads the live streams from the session.
                SessionManager.getInstance().saveLiveStreams(allChannels)

                val firstCategory = allCategories.firstOrNull()
                // Replaces the whole state, which clears any old filteredChannels so
                // selectCategory's guard lets the first category load.
                _uiState.value = LiveTvUiState(
                    categories = allCategories,
                    selectedCategory = firstCategory,
                    filteredChannels = emptyList(),
                    isLoading = false
                )
                // With no categories, selectedCategory stays null and no channels are shown.
                firstCategory?.let { selectCategory(it) }
                // Runs only on the success path; each reload restarts the loop.
                startEpgRefresh()

            } catch (e: Exception) {
                // Catches any failure in the block, including the IllegalStateException thrown by
                // buildCoreApi.
                _allCoreChannels.value = emptyList()
                _uiState.value = _uiState.value.copy(isLoading = false)
                Log.e("LiveTvViewModel", "Core API exception: ${e.localizedMessage}", e)
            }
        }
    }

    /**
     * Aduce EPG now/next pentru canalele date. Returnează canalele îmbogățite cu
     * epg_now / epg_next / epg_progress. Dacă request-ul eșuează,
     * canalele sunt returnate neschimbate.
     */
    suspend fun enrichWithCoreEpg(channels: List<B2CChannelItem>): List<B2CChannelItem> {
        // An empty list is returned as it is, without a request.
        if (channels.isEmpty()) return channels
        return withContext(Dispatchers.IO) {
            try {
                // Sursă externă: EPG-ul vine din XMLTV; fără creds canalele rămân ca atare.
                if (com.elnorel.prtvneo.external.ExternalSource.isExternal) {
                    // Without credentials the channels are returned unchanged, keeping any older
                    // EPG values.
                    val creds = com.elnorel.prtvneo.external.ExternalSource.xtreamCreds()
                        ?: return@withContext channels
                    return@withContext channels.map { ch ->
                        val key = ch.epg_channel_id
                        // A channel without an EPG key has its EPG fields cleared.
                        if (key.isNullOrEmpty()) ch.copy(
                            epg_now = null,
                            epg_next = null,
                            epg_progress = 0f
                        )
                        else {
                            val nn = com.elnorel.prtvneo.external.XMLTVStore.nowNext(creds, key)
                            // Index 0 is the current programme and index 1 the next; a shorter
                            // list leaves the missing one null.
                            val cur = nn.getOrNull(0)
                            val nxt = nn.getOrNull(1)
                            // Date.time is in milliseconds, so dividing by 1000 gives epoch
                            // seconds to match epgStart and epgEnd.
                            val start = cur?.start?.time?.let { it / 1000 }
                            val end = cur?.stop?.time?.let { it / 1000 }
                            // Example: start 1000, end 4600, now 2800 gives 1800/3600 = 0.5; a
                            // missing or reversed range gives 0.
                            val progress = if (start != null && end != null && end > start) {
                                val now = System.currentTimeMillis() / 1000
                                ((now - start).coerceAtLeast(0).toFloat() / (end - start)).coerceIn(0f, 1f)
                            } else 0f
                            ch.copy(
                                epg_now = cur?.title,
                                epg_start_timestamp = start,
                                epgStart = start,
                                epgEnd = end,
                                epg_progress = progress,
                                epg_next = nxt?.title,
                            )
                        }
                    }
                }

                // num is the id sent for EPG, joined with commas, so [3, 5] becomes "3,5".
                val ids = channels.map { it.num }
                val streamIds = ids.joinToString(",")

                val response = coreApi.getEpgShort(streamIds)

                // On HTTP failure the channels come back unchanged, so any previous EPG values
                // stay on screen.
                if (!response.isSuccessful) {
                    Log.w("LiveTvViewModel", "EPG short failed: HTTP ${response.code()}")
                    return@withContext channels
                }

                val itemsMap = response.body()?.items.orEmpty()
                Log.d("LiveTvViewModel", "EPG short: ${itemsMap.size} entries for ${ids.size} channels")

                channels.map { ch ->
                    val epg = itemsMap[ch.num.toString()]
                    // The response map is keyed by num as a string, so "3" matches the channel
                    // with num 3.
                    if (epg != null) {
                        // Blank titles are stored as null.
                        val current = epg.now?.title.orEmpty()
                        val next = epg.next?.title.orEmpty()
                        val progress = calculateProgress(epg.now?.startsAt, epg.now?.endsAt)

                        ch.copy(
                            epg_now = current.ifBlank { null },
                            epg_next = next.ifBlank { null },
                            epg_progress = progress,
                            epg_start_timestamp = parseIsoToEpochSeconds(epg.now?.startsAt),
                            epgStart = parseIsoToEpochSeconds(epg.now?.startsAt),
                            epgEnd = parseIsoToEpochSeconds(epg.now?.endsAt),
                        )
                    } else {
                        // Channels that are missing from the response have their EPG fields
                        // cleared.
                        ch.copy(
                            epg_now = null,
                            epg_next = null,
                            epg_progress = 0f
                        )
                    }
                }
            } catch (e: Exception) {
                Log.w("LiveTvViewModel", "EPG short exception: ${e.localizedMessage}")
                // On any exception the input list is returned unchanged.
                channels
            }
        }
    }



    /**
     * A category_id that is not an integer maps to -1, so "favorites" matches only channels listed
     * under category -1.
     */
    fun filterChannels(category: B2CCategoryItem?): List<B2CChannelItem> {
        if (category == null) return emptyList()
        val catId = category.category_id.toIntOrNull() ?: -1
        return allChannels.filter { catId in it.categories }
    }

    /**
     * Remembers the channel id of the latest accepted loadPreview call, for deduplication.
     */
    private var _lastPreviewChannelId: String? = null

    private var previewJob: Job? = null

    fun loadPreview(channelId: String) {
        // Dedup: skip if same channel
        if (channelId == _lastPreviewChannelId) return
        // The id is recorded before the request runs, so a repeated call for this channel is
        // skipped while its request is pending or after it succeeds.
        _lastPreviewChannelId = channelId

        // Cancel any pending preview request
        previewJob?.cancel()

        Log.d("LiveTvViewModel", "loadPreview called for: $channelId")

        // The delay also lets cancel() stop the job before any request is sent.
        previewJob = viewModelScope.launch {
            // Debounce — wait 500ms before making the actual request.
            // If user is scrolling fast, the next loadPreview() call
            // will cancel this one before it even starts.
            delay(500)

            // Sursă externă: URL-ul live se construiește din creds Xtream.
            if (com.elnorel.prtvneo.external.ExternalSource.isExternal) {
                val cr = com.elnorel.prtvneo.external.ExternalSource.xtreamCreds()
                if (cr != null) {
                    val u = com.elnorel.prtvneo.external.ExternalSource.liveStreamURL(cr, channelId)
                    Log.d("LiveTvViewModel", "Extern preview URL=$u")
                    // A null URL leaves the previous preview in place, and the channel id stays
                    // recorded, so a repeat call is skipped.
                    if (u != null) _previewUrl.value = u
                }
                return@launch
            }
            // Try the request up to 2 times
            var url: String? = null
            // 1 until 3 runs attempts 1 and 2; after the first failure it waits 600 ms, and after
            // the second it waits 1200 ms before giving up.
            for (attempt in 1 until 3) {
                url = CorePlayRepository.preview(channelId)
                if (url != null) break
                Log.w("LiveTvViewModel", "loadPreview retry $attempt for $channelId")
                delay(attempt * 600L)
            }

            Log.d("LiveTvViewModel", "loadPreview result for $channelId: ${url?.take(60) ?: "null"}")

            // Only update _previewUrl from the MOST RECENT call.
            // If the user scrolled further, we bail out without setting anything.
            if (url != null) {
                _previewUrl.value = url
            } else {
                _previewUrl.value = null
                // The id is reset only if it still names this channel, so a later call for the
                // same id retries without clearing a newer channel's id.
                if (_lastPreviewChannelId == channelId) _lastPreviewChannelId = null
            }
        }
    }

    /**
     * _lastPreviewChannelId is reset here, so a later loadPreview for the same channel id
     * loads the preview again.
     */
    fun clearPreview() {
        // Cancelling first stops a pending job from writing a URL after the clear.
        previewJob?.cancel()
        _lastPreviewChannelId = null
        _previewUrl.value = null
    }

    fun selectCategory(category: B2CCategoryItem) {
        // Reselecting the same category skips the reload only when its list is non-empty; an empty
        // list is loaded again.
        if (category == _uiState.value.selectedCategory && _uiState.value.filteredChannels.isNotEmpty()) return

        _uiState.value = _uiState.value.copy(
            selectedCategory = category,
            isLoading = true
        )

        // Earlier launches are not cancelled; a result sets filteredChannels only while its
        // category is still selected.
        viewModelScope.launch {
            val filtered = when {
                // Filter channels by matching stream_id against favoriteIds
                category.category_id == "favorites" -> {
                    if (::allChannels.isInitialized) {
                        // Takes a snapshot of the favorite ids when the job runs; later changes
                        // need another selectCategory.
                        val favIds = favoritesRepo.favoriteIds.value
                        allChannels.filter { it.stream_id in favIds }
                    } else {
                        emptyList()
                    }
                }
                else -> {
                    filterChannels(category)
                }
            }

            // Enrich the filtered list with EPG
            val enriched = enrichWithCoreEpg(filtered)

            // A result for a category that is no longer selected is dropped, and isLoading stays
            // as the newer call left it.
            if (_uiState.value.selectedCategory != category) return@launch
            _uiState.value = _uiState.value.copy(
                filteredChannels = enriched,
                isLoading = false
            )
        }
    }

    /**
     * Only logs; no state changes.
     */
    fun onWatchChannel(channel: B2CChannelItem) {
        Log.d("LiveTvViewModel", "Watch channel: ${channel.name}")
    }

    /**
     * Only logs; no state changes.
     */
    fun onArchiveChannel(channel: B2CChannelItem) {
        Log.d("LiveTvViewModel", "Archive channel: ${channel.name}")
    }

    /**
     * The value set here is exposed through selectedChannel until clearSelectedChannel sets it to
     * null.
     */
    fun setSelectedChannel(channel: B2CChannelItem) {
        _selectedChannel.value = channel
    }

    fun clearSelectedChannel() {
        _selectedChannel.value = null
    }

    /**
     * Same ratio as the external branch: for a one-hour programme that started 15 minutes ago, it
     * gives 0.25; unparsable times give 0.
     */
    fun calculateProgress(startsAt: String?, endsAt: String?): Float {
        val start = parseIsoToEpochSeconds(startsAt) ?: return 0f
        val end   = parseIsoToEpochSeconds(endsAt)   ?: return 0f
        if (end <= start) return 0f
        val now   = System.currentTimeMillis() / 1000
        val elapsed = (now - start).coerceAtLeast(0)
        return (elapsed.toFloat() / (end - start).toFloat()).coerceIn(0f, 1f)
    }

    //convert from ISO dateTime to timestapm
    private fun parseIsoToEpochSeconds(iso: String?): Long? {
        // Null or blank input gives null, which callers treat as no time.
        if (iso.isNullOrBlank()) return null
        return try {
            // First tries a timestamp with an offset or Z suffix.
            java.time.ZonedDateTime.parse(iso, java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .toEpochSecond()
        } catch (e1: Exception) {
            try {
                // A timestamp without an offset is treated as UTC; if both parses fail, the result
                // is null.
                java.time.LocalDateTime.parse(iso, java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    .atZone(java.time.ZoneId.of("UTC"))
                    .toEpochSecond()
            } catch (e2a: Exception) {
                null
            }
        }
    }

    private fun startEpgRefresh() {
        // Cancelling first keeps only one loop running across reloads.
        epgRefreshJob?.cancel()
        epgRefreshJob = viewModelScope.launch {
            // Runs until cancelled; the first refresh comes 60 seconds after start.
            while (true) {
                delay(60_000L) // 60 secunde
                val category = _uiState.value.selectedCategory
                val current = _uiState.value.filteredChannels
                if (current.isNotEmpty()) {
                    val updated = enrichWithCoreEpg(current)
                    // Only filteredChannels is replaced, and only when neither the category nor
                    // the list changed during enrichment.
                    val state = _uiState.value
                    // The reference check drops the result if selectCategory or a reload replaced
                    // the list while enrichment ran.
                    if (state.selectedCategory == category && state.filteredChannels === current) {
                        _uiState.value = state.copy(filteredChannels = updated)
                        Log.d("LiveTvViewModel", "EPG refreshed for ${updated.size} channels")
                    }
                }
            }
        }
    }

    /**
     * viewModelScope is also cancelled when the ViewModel is cleared, so these jobs stop either
     * way.
     */
    override fun onCleared() {
        super.onCleared()
        epgRefreshJob?.cancel()
        previewJob?.cancel()
    }
}
