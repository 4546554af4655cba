/*
 * Holds program guide data for the UI. It downloads and parses XML through the repository, moves
 * each program's start and end into the device time zone, and files programs under
 * "channelId:yyyy-MM-dd" keys. That map is written to the app cache directory with a date stamp,
 * and a restore on the same day rebuilds it through initIfNeeded. Programs are then regrouped per
 * channel and published through epgData: ten channels at once, then the rest in batches of ten.
 * displayLimit grows in steps of 20 for paging the channel list.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.models.EpgProgram
import com.elnorel.prtvneo.repository.FullEpgRepository
import com.elnorel.prtvneo.utils.parseEpgXml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EpgViewModel(
    private val repository: FullEpgRepository
) : ViewModel() {

    /**
     * Only loadEpgForDay sets this to true, and it resets it when its coroutine finishes. loadEpg
     * leaves it unchanged.
     */
    val isLoading = MutableStateFlow(false)

    /**
     * Keys are "channelId:day", where day is the ISO local date of the program start in the system
     * zone. loadEpg fills this map, loadEpgFromCache restores it, and saveEpgCacheToDisk
     * serialises it.
     */
    private val parsedEpgCache = mutableMapOf<String, MutableList<EpgProgram>>()

    /**
     * Cancelled before each new publish, so batches from an older load cannot merge into newer
     * data.
     */
    private var chunkJob: Job? = null

    private val _epgData = MutableStateFlow<Map<String, List<EpgProgram>>>(emptyMap())
    val epgData: StateFlow<Map<String, List<EpgProgram>>> = _epgData

    /**
     * Lists only the channels published so far, so it grows while the batches arrive.
     */
    val channels: List<String>
        get() = _epgData.value.keys.toList()
    private val _displayLimit = MutableStateFlow(20)

    /**
     * Writes the date stamp that loadEpgFromCache compares with today. The cache file is trusted
     * only on the day it was written.
     */
    private fun saveEpgCacheToDisk(context: Context) {
        val json = Json.encodeToString(parsedEpgCache)
        val epgCacheFile = File(context.cacheDir, "epg_cache.json")
        epgCacheFile.writeText(json)

        val dateFile = File(context.cacheDir, "epg_timestamp.txt")
        dateFile.writeText(LocalDate.now().toString())

        Log.d("EPG", "EPG salvat local (${parsedEpgCache.size} chei)")
    }
    val displayLimit: StateFlow<Int> = _displayLimit.asStateFlow()
    /**
     * Returns all stored days of the channel merged into one list. An unknown channel gives an
     * empty list.
     */
    fun getProgramsForChannel(channelId: String): List<EpgProgram> {
        return _epgData.value[channelId] ?: emptyList()
    }

    /**
     * Only restores from disk. Nothing is downloaded here, and nothing happens once any data has
     * been published.
     */
    fun initIfNeeded(context: Context) {
        if (_epgData.value.isEmpty()) {
            loadEpgFromCache(context)
        }
    }
    /**
     * The steps run in this order: expire the repository cache, download, parse on
     * Dispatchers.Default, rebuild parsedEpgCache, publish, then save to disk.
     */
    suspend fun loadEpg(context: Context) {
        repository.invalidateEpgCacheIfExpired()

        val xmlContent = repository.downloadXmlEPG()
        Log.d("FullEPG", "Download OK. Lungime XML: ${xmlContent?.length ?: "null"}")
        Log.d("EPG", "XML descărcat, începe parsarea...")
        Log.d("EPG", "Start parseEpgXml() - începe parsarea XML")

        // A null or blank download returns early, so the current data and the disk cache stay as
        // they are.
        if (xmlContent.isNullOrBlank()) return

        Log.d("EPG", "Dimensiune XML primit: ${xmlContent.length}")

        val epgList: List<EpgProgram> = try {
            Log.d("EPG", "Apelăm parseEpgXml()...")
            withContext(Dispatchers.Default) {
                Log.d("EPG", "parseEpgXml() - începe parsarea")
                val result = parseEpgXml(xmlContent)
                Log.d("EPG", "parseEpgXml() - final parsare, total: ${result.size} programe")
                result
            }
        } catch (e: Exception) {
            Log.e("EPG", "Eroare la parseEpgXml()", e)
            // A parse failure leaves the existing data and cache untouched.
            return
        }

        try {
            // Expects 14 digits for date and time, then a space and a numeric offset such as
            // +0200.
            val inputFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.US)
            val systemZone = ZoneId.systemDefault()

            // Programs whose times fail to parse are skipped one by one by the inner catch, so one
            // bad entry does not abort the loop.
            parsedEpgCache.clear()
            epgList.forEach { program ->
                try {
                    val start = ZonedDateTime.parse(program.start, inputFormatter)
                        .withZoneSameInstant(systemZone)
                    val end = ZonedDateTime.parse(program.end, inputFormatter)
                        .withZoneSameInstant(systemZone)

                    // A program that crosses midnight is filed only under the day it starts.
                    val day = start.toLocalDate().toString()
                    val dayKey = "${program.channelId}:$day"

                    // If end is not after start, the duration is stored as 0.
                    val duration = if (end.isAfter(start)) {
                        ChronoUnit.MINUTES.between(start, end).toInt()
                    } else {
                        0 // dacă e nevalid
                    }

                    val startTimeString = start.toLocalTime()
                        .format(DateTimeFormatter.ofPattern("HH:mm"))

                    // Minutes since local midnight. For example, a start at 20:30 gives 20*60+30 =
                    // 1230.
                    val startTimeInMinutes = ChronoUnit.MINUTES.between(
                        start.toLocalDate().atStartOfDay(systemZone),
                        start
                    ).toInt().let { if (it < 0) 0 else it } // protecție pentru block < 0

                    val formattedProgram = program.copy(
                        startTimestamp = start.toEpochSecond(),
                        durationMinutes = duration,
                        startTimeFormatted = startTimeString,
                        offsetMinutes = startTimeInMinutes,
                        channelId = program.channelId,
                        channelLogoUrl = program.channelLogoUrl,
                        description = program.description
                    )

                    // The cache is cleared before the loop, so each load replaces earlier day keys.
                    parsedEpgCache.getOrPut(dayKey) { mutableListOf() }.add(formattedProgram)
                } catch (e: Exception) {
                    // programul cu date invalide este omis
                }
            }

        } catch (e: Exception) {
            Log.e("EPG", "Eroare la procesarea programelor EPG", e)
        }
        Log.d("EPG", "Cache completat. ${parsedEpgCache.size} chei")
        Log.d("EPG", "Primul canal: ${parsedEpgCache.keys.firstOrNull()}")
        Log.d("EPG", "EPG încărcat: ${parsedEpgCache.size} chei")
        // The channel key is the text before the first colon of the day key. Days are merged in
        // the order they were first inserted.
        val groupedByChannel = parsedEpgCache.entries
            .groupBy { it.key.substringBefore(":") }
            .mapValues { it.value.flatMap { entry -> (entry.value) } }

        // The first ten channels are published immediately so the UI can render before the rest
        // arrive.
        val initialChunk = groupedByChannel.entries
            .take(10)
            .associate { it.toPair() }
        Log.d("EPG", "Emitere inițială: ${initialChunk.keys}")
        chunkJob?.cancel()
        _epgData.emit(initialChunk)
        // The remaining channels are split by windowed(10, 10, partialWindows = true). For
        // example, 25 channels give the initial 10, then batches of 10 and 5, each added after a
        // 200 ms delay.
        chunkJob = viewModelScope.launch {
            val remainingChunks = groupedByChannel.entries
                .drop(10)
                .windowed(10, 10, partialWindows = true)
            remainingChunks.forEach { chunk ->
                Log.d("EPG", "Pregătim chunk cu ${chunk.size} canale")

                val currentChunkKeys = chunk.map { it.key }
                Log.d("EPG", "Se emit canale chunk suplimentar: $currentChunkKeys")

                kotlinx.coroutines.delay(200)
                // Builds on the current value, so channels published earlier stay in the map.
                val newData = _epgData.value.toMutableMap()
                chunk.forEach { entry ->
                    newData[entry.key] = entry.value
                }
                _epgData.emit(newData)
            }
        }
        Log.d("EPG", "Salvare cache pe disc...")
        // Runs without waiting for the batches. parsedEpgCache is already complete, so the disk
        // copy holds every channel.
        saveEpgCacheToDisk(context)
        Log.d("EPG", "Cache salvat pe disc.")
    }

    /**
     * Downloads again and groups by channel. A program is kept when its start date, read in the
     * offset given in its own string, equals date. Kept programs do not get the computed
     * timestamp, duration or offset fields.
     */
    fun loadEpgForDay(context: Context, date: java.time.LocalDate) {
        isLoading.value = true
        viewModelScope.launch {
            val allEpg = repository.fetchAndParseEpg()

            val parser = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z", Locale.US)
            val grouped = allEpg.groupBy { it.channelId }
                .mapValues { entry ->
                    entry.value.filter {
                        val start = try {
                            ZonedDateTime.parse(it.start, parser)
                        } catch (e: Exception) {
                            null
                        }
                        // An unparseable start becomes null and never matches, so that program is
                        // dropped. A channel with nothing that day stays in the map with an empty
                        // list.
                        start?.toLocalDate() == date
                    }
                }

            Log.d("EPG", "EPG pentru ziua ${date}: ${grouped.keys}")
            chunkJob?.cancel()
            // Replaces the whole map instead of merging it.
            _epgData.value = grouped
            isLoading.value = false
        }
    }

    fun loadEpgFromCache(context: Context) {
        try {
            val epgCacheFile = File(context.cacheDir, "epg_cache.json")
            val dateFile = File(context.cacheDir, "epg_timestamp.txt")

            if (!dateFile.exists()) {
                Log.d("EPG", "Cache invalid sau lipsă. Se încarcă de la zero.")
                return
            }

            // An unreadable stamp becomes null, which fails the check for today's date below.
            val savedDate = try {
                LocalDate.parse(dateFile.readText().trim())
            } catch (e: Throwable) {
                null
            }

            if (savedDate != LocalDate.now() || !epgCacheFile.exists()) {
                Log.d("EPG", "Cache invalid sau lipsă. Se încarcă de la zero.")
                return
            }

            val json = epgCacheFile.readText()
            // A decoding failure goes to the outer catch before parsedEpgCache is cleared, so the
            // existing cache is kept.
            val map = Json.decodeFromString<MutableMap<String, MutableList<EpgProgram>>>(json)
            parsedEpgCache.clear()
            parsedEpgCache.putAll(map)

            Log.d("EPG", "Cache restaurat cu succes. Canale: ${parsedEpgCache.keys}")

            val groupedByChannel = parsedEpgCache.entries
                .groupBy { it.key.substringBefore(":") }
                .mapValues { entry ->
                    entry.value.flatMap { it.value } // converteste lista de liste în listă plată
                }

            // emit în viewModelScope
            viewModelScope.launch {
                // Publishes every restored channel in one emission, without batching.
                _epgData.emit(groupedByChannel)
            }

            Log.d("EPG", "EPG restaurat din cache: ${parsedEpgCache.size} chei")

        } catch (e: Exception) {
            Log.e("EPG", "Eroare la restaurare cache", e)
        }
    }

    fun loadMoreChannels() {
        val currentLimit = _displayLimit.value
        val newLimit = currentLimit + 20
        // The limit is capped at the number of published channels. For example, with 12 channels
        // the first call gives min(40, 12) = 12, which can be lower than the starting value of 20.
        _displayLimit.value = minOf(newLimit, channels.size)
    }
}
