/*
 * Loads one day of programme guide entries for a channel, from either the core REST API or an
 * external XMLTV source, and exposes the day being viewed as a sorted list in a StateFlow. Both
 * load paths turn the day offset into a local-midnight range and check a per-channel, per-day
 * cache. On a miss they launch a coroutine that fetches on the IO dispatcher, maps results to
 * XcEpgItem, fills the cache and publishes. displayedKey records the latest request, so a slower
 * load for another channel or day fills the cache without replacing what is shown. Jobs are
 * tracked per key and cancelled on repeat requests and when the ViewModel is cleared.
 */
package com.elnorel.prtvneo.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.external.XMLTVStore
import com.elnorel.prtvneo.models.CoreEpgProgram
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.XcEpgItem
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class XcEpgViewModel : ViewModel() {

    /**
     * Holds the list the UI reads; every path assigns a new list instead of mutating it, and a
     * load in progress first sets it to empty.
     */
    private val _currentChannelEpg = MutableStateFlow<List<XcEpgItem>>(emptyList())
    val currentChannelEpg: StateFlow<List<XcEpgItem>> = _currentChannelEpg

    // Cache: channelId -> dayOffset -> items
    private val cacheByChannelId =
        ConcurrentHashMap<Int, ConcurrentHashMap<Int, MutableList<XcEpgItem>>>()

    // Running loads by key; a new load for the same key cancels the previous one
    private val loadJobs = ConcurrentHashMap<String, Job>()

    // Key of the channel and day most recently requested for display
    @Volatile
    private var displayedKey: String? = null

    private val TAG = "EPG_VM_CORE"

    /**
     * Built on first access from inside a load coroutine, so a missing base URL throws there and
     * is caught by that load's catch, which logs and clears the list.
     */
    private val coreApi: CoreApiService by lazy { buildCoreApi() }

    private fun buildCoreApi(): CoreApiService {
        val store = CoreTokenStore.instance
        val base = store.baseUrl ?: error("baseUrl not set")
        // Retrofit requires a base URL ending in a slash; a base of .../api becomes .../api/ so
        // relative endpoint paths resolve under it.
        val baseUrl = if (base.endsWith("/")) base else "$base/"

        // The interceptor gets the token store plus a callback that logs and clears the stored
        // tokens when it signals a forced logout.
        val client = CoreHttp.newBuilder()
            .addInterceptor(
                CoreAuthInterceptor(
                    store,
                    {
                        Log.e(TAG, "Force logout triggered")
                        store.clearTokens()
                    }
                )
            )
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }

    /**
     * Returns the inclusive epoch-second range of a whole local calendar day: today's local
     * midnight moved by dayOffset days (0 is today, -1 yesterday, 1 tomorrow), with the end at
     * start plus 86,399 seconds.
     */
    private fun dayRangeOf(dayOffset: Int): LongRange {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // Time fields are zeroed before the day shift so the result lands on midnight of the
        // target day.
        cal.add(Calendar.DAY_OF_YEAR, dayOffset)

        val start = cal.timeInMillis / 1000
        val end = start + 24 * 60 * 60 - 1 // 23:59:59
        return LongRange(start, end)
    }

    /**
     * Formats in UTC, so the string ends in Z whatever the device zone; the API receives the
     * local-midnight bounds expressed as UTC instants.
     */
    private fun epochSecondsToUtcIso(epochSeconds: Long): String {
        val zdt = ZonedDateTime.ofInstant(
            Instant.ofEpochSecond(epochSeconds),
            ZoneId.of("UTC")
        )
        return zdt.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    /**
     * Returns null when either start or end fails to parse, and mapNotNull in the core load drops
     * such programmes.
     */
    private fun mapProgramToXcItem(channelId: Int, p: CoreEpgProgram): XcEpgItem? {
        // startsAt/endsAt vin din API ca ISO (Z sau offset). Convertim la epoch seconds.
        val startTs = parseIsoToEpochSeconds(p.startsAt) ?: return null
        val endTs = parseIsoToEpochSeconds(p.endsAt) ?: return null

        // Title and subtitle are joined with a dash, so "News" and "Late" give "News — Late"; a
        // blank result falls back to "Program".
        val title = buildString {
            append(p.title ?: "")
            if (!p.subTitle.isNullOrBlank()) {
                append(" — ")
                append(p.subTitle)
            }
        }.ifBlank { "Program" }

        // Category, description and episode are each added only when non-blank and are separated
        // by newlines, so no line is empty; a category and episode alone give "Drama\nEp: 3".
        val desc = buildString {
            if (!p.category.isNullOrBlank()) append(p.category)
            if (!p.description.isNullOrBlank()) {
                if (isNotEmpty()) append("\n")
                append(p.description)
            }
            if (!p.episodeNum.isNullOrBlank()) {
                if (isNotEmpty()) append("\n")
                append("Ep: ").append(p.episodeNum)
            }
        }

        // Without an API id, the id is built from channel and start second, so channel 12 starting
        // at 1700000000 gives "12_1700000000".
        val uid = p.id?.toString() ?: (channelId.toString() + "_" + startTs.toString())

        return XcEpgItem(
            id = uid,
            channelId = channelId.toString(),
            title = title,
            description = desc,
            start = p.startsAt ?: "",
            end = p.endsAt ?: "",
            epgId = channelId.toString(),
            startTimestamp = startTs,
            stopTimestamp = endTs
        )
    }

    /**
     * Accepts offset timestamps first, then offset-less ones read as UTC; any other format, or
     * null or blank input, yields null.
     */
    private fun parseIsoToEpochSeconds(iso: String?): Long? {
        if (iso.isNullOrBlank()) return null
        return try {
            // ISO_OFFSET_DATE_TIME (ex: 2026-01-06T05:00:00+02:00 sau Z)
            ZonedDateTime
                .parse(iso, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .toEpochSecond()
        } catch (_: Exception) {
            try {
                // fără offset: tratăm ca UTC
                LocalDateTime
                    .parse(iso, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    .atZone(ZoneId.of("UTC"))
                    .toEpochSecond()
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Reads from the cache instead of taking a list, so both loaders and cache hits publish the
     * same way; sortedBy emits a new sorted copy, and an absent entry publishes empty.
     */
    private fun publishChannel(channelId: Int, dayOffset: Int) {
        val items = cacheByChannelId[channelId]?.get(dayOffset).orEmpty()
        _currentChannelEpg.value = items.sortedBy { it.startTimestamp }
    }

    /**
     * Dacă pentru ziua=0 găsim item-ul curent, returnăm acel index; altfel 0.
     */
    fun getScrollIndexForDay(dayOffset: Int): Int {
        // Only today's list is searched; other days, or an empty list, scroll to the top.
        val list = _currentChannelEpg.value
        if (list.isEmpty() || dayOffset != 0) return 0

        val now = System.currentTimeMillis() / 1000
        // Intervals are half-open, so at the exact stop second of one programme the next one is
        // chosen.
        val idx = list.indexOfFirst { now >= it.startTimestamp && now < it.stopTimestamp }
        return if (idx != -1) idx else 0
    }

    /**
     * Încarcă EPG pentru canal pe zi completă (dayOffset) din API propriu.
     */
    fun loadChannelEpgFullDay(uiChannelId: String, dayOffset: Int) {
        // channel id-ul pentru Core e numeric; convertim
        val channelId = uiChannelId.toIntOrNull()
        // Non-numeric ids clear the display and displayedKey, so no running load publishes
        // afterward.
        if (channelId == null) {
            Log.w(TAG, "Channel id invalid pentru Core EPG: $uiChannelId")
            _currentChannelEpg.value = emptyList()
            displayedKey = null
            return
        }

        val range = dayRangeOf(dayOffset)
        // Set before the cache check so any earlier load for another key stops being allowed to
        // publish.
        displayedKey = "$channelId:$dayOffset"

        val cacheForChannel = cacheByChannelId.getOrPut(channelId) { ConcurrentHashMap() }
        val cachedList = cacheForChannel.getOrPut(dayOffset) { mutableListOf() }

        // A non-empty entry counts as a hit; an empty entry, including one stored after a
        // successful load with no programmes, triggers a fresh fetch.
        if (cachedList.isNotEmpty()) {
            publishChannel(channelId, dayOffset)
            return
        }

        val key = "$channelId:$dayOffset"
        // Cancels a still-running load for the same channel and day so only the newest request
        // writes this cache entry.
        loadJobs.remove(key)?.cancel()

        val job = viewModelScope.launch {
            _currentChannelEpg.value = emptyList()

            try {
                val fromIso = epochSecondsToUtcIso(range.first)
                // includem și sfârșitul zilei exclusiv până la 23:59:59
                val toIso = epochSecondsToUtcIso(range.last + 1)

                val resp = withContext(Dispatchers.IO) {
                    coreApi.getEpgChannel(
                        channelId,
                        fromIso,
                        toIso
                    )
                }

                if (resp.isSuccessful) {
                    val items = resp.body()?.items.orEmpty()
                        .mapNotNull { mapProgramToXcItem(channelId, it) }
                        .sortedBy { it.startTimestamp }

                    cachedList.clear()
                    cachedList.addAll(items)

                    // The cache is filled even when the user has moved on, but only the request
                    // still displayed publishes.
                    if (displayedKey == key) publishChannel(channelId, dayOffset)
                    Log.d(TAG, "Core EPG loaded: channel=$channelId dayOffset=$dayOffset items=${items.size}")
                } else {
                    // Reading the error body can itself throw; a failure there is logged as a null
                    // body instead of aborting the handler.
                    val body = try { resp.errorBody()?.string() } catch (_: Exception) { null }
                    Log.e(TAG, "Core EPG failed: HTTP ${resp.code()} body=$body")
                    if (displayedKey == key) _currentChannelEpg.value = emptyList()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Core EPG exception: ${e.localizedMessage}", e)
                if (displayedKey == key) _currentChannelEpg.value = emptyList()
            } finally {
                // Two-argument remove drops the entry only if it still maps to this job, so a
                // newer job registered under the same key is left in place.
                coroutineContext[Job]?.let { loadJobs.remove(key, it) }
            }
        }

        loadJobs[key] = job
    }

    /**
     * Încarcă EPG pentru canalul din sursa EXTERNĂ Xtream (Xtream/Extern),
     * folosind XMLTV, pe zi completă (dayOffset).
     */
    fun loadExternEpgFullDay(numId: Int, epgChannelId: String, dayOffset: Int) {
        // Non-positive ids or a blank XMLTV channel clear the display the same way as an invalid
        // core id.
        if (numId <= 0 || epgChannelId.isBlank()) {
            _currentChannelEpg.value = emptyList()
            displayedKey = null
            return
        }

        val range = dayRangeOf(dayOffset)
        // The ext prefix keeps these keys apart from core keys in displayedKey and loadJobs; the
        // cache itself is keyed by numId alone.
        displayedKey = "ext:$numId:$dayOffset"

        val cacheForChannel = cacheByChannelId.getOrPut(numId) { ConcurrentHashMap() }
        val cachedList = cacheForChannel.getOrPut(dayOffset) { mutableListOf() }

        if (cachedList.isNotEmpty()) {
            publishChannel(numId, dayOffset)
            return
        }

        val key = "ext:$numId:$dayOffset"
        loadJobs.remove(key)?.cancel()

        val job = viewModelScope.launch {
            _currentChannelEpg.value = emptyList()
            try {
                // Without Xtream credentials the job ends with an empty list and nothing cached,
                // so the next call tries again.
                val creds = ExternalSource.xtreamCreds() ?: run {
                    _currentChannelEpg.value = emptyList()
                    return@launch
                }

                val from = Date(range.first * 1000L)
                // The end is exclusive at the next local midnight, matching the core load's range.
                val to = Date((range.last + 1L) * 1000L) // exclusiv la 00:00 zilele următoare

                val xmlItems = withContext(Dispatchers.IO) {
                    XMLTVStore.programs(creds, epgChannelId, from, to)
                }

                // XMLTV dates are converted to epoch seconds; the start and end strings stay empty
                // because sorting and the scroll lookup in this class use only the timestamps.
                val mapped = xmlItems.map { p ->
                    val startSec = p.start.time / 1000L
                    val stopSec = p.stop.time / 1000L
                    XcEpgItem(
                        id = "${numId}_${startSec}",
                        channelId = numId.toString(),
                        title = p.title.ifBlank { "Program" },
                        description = p.desc ?: "",
                        start = "",
                        end = "",
                        epgId = numId.toString(),
                        startTimestamp = startSec,
                        stopTimestamp = stopSec
                    )
                }.sortedBy { it.startTimestamp }

                cachedList.clear()
                cachedList.addAll(mapped)

                if (displayedKey == key) publishChannel(numId, dayOffset)
                Log.d(TAG, "Extern EPG loaded: num=$numId epg=$epgChannelId dayOffset=$dayOffset items=${mapped.size}")
            } catch (e: Exception) {
                Log.e(TAG, "Extern EPG exception: ${e.localizedMessage}", e)
                if (displayedKey == key) _currentChannelEpg.value = emptyList()
            } finally {
                coroutineContext[Job]?.let { loadJobs.remove(key, it) }
            }
        }

        loadJobs[key] = job
    }

    /**
     * Cancels every tracked load and empties the registry; the framework also cancels
     * viewModelScope when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        loadJobs.values.forEach { it.cancel() }
        loadJobs.clear()
    }
}
