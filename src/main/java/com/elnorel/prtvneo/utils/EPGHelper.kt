/*
 * Fills a channel's now/next titles, progress and start offset from its short EPG, using an
 * in-memory cache that keeps each stream's listing for four hours before asking EpgRepository
 * again. enrichChannelWithEPG decodes the first two titles with decodeBase64, resolves the current
 * item's start and end as epoch seconds, and checks the start against the selected local day.
 * Programs outside that day get their EPG fields cleared, and any exception returns the channel
 * unchanged.
 */
package com.elnorel.prtvneo.utils

import android.util.Base64
import android.util.Log
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.models.EpgItem
import com.elnorel.prtvneo.repository.EpgRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Decodes with the platform charset; if decoding throws, the raw input is returned as-is, or "-"
 * when it was null, so a title that is not valid Base64 is still shown.
 */
fun decodeBase64(text: String?): String {
    return try {
        String(Base64.decode(text ?: "", Base64.DEFAULT))
    } catch (e: Exception) {
        text ?: "-"
    }
}

/**
 * Each entry pairs the loaded items with the millisecond time they were fetched; entries are only
 * overwritten, never removed.
 */
private val epgCache = mutableMapOf<String, CachedEpgEntry>()

suspend fun enrichChannelWithEPG(
    epgRepository: EpgRepository,
    channel: B2CChannelItem,
    selectedDate: LocalDate
): B2CChannelItem {
    // Debug: afișează ziua selectată
    Log.d("EPG_DEBUG", "Zi selectată: $selectedDate")

    return withContext(Dispatchers.IO) {
        try {
            val streamId = channel.stream_id.orEmpty()

            val cacheDuration = 4 * 60 * 60 * 1000L // 4 ore
            val currentTime = System.currentTimeMillis()

            // A cached list younger than cacheDuration is reused; an older or missing one triggers
            // a repository load, and only a non-null result is stored, so a failed reload leaves
            // the stale entry in place.
            val epgItems = epgCache[channel.stream_id]?.let { cached ->
                if (currentTime - cached.cachedAt < cacheDuration) {
                    cached.epgItems
                } else {
                    null
                }
            } ?: epgRepository.loadShortEpgForStream(streamId)?.also {
                epgCache[streamId] = CachedEpgEntry(it, currentTime)
            }

            // Item 0 is taken as the current program and item 1 as the next one; a missing item
            // passes a null title to decodeBase64.
            val currentTitle = decodeBase64(epgItems?.getOrNull(0)?.title)
            val nextTitle = decodeBase64(epgItems?.getOrNull(1)?.title)

            // Timestamp de start (fie din startTimestamp, fie convertită din start ISO)
            val startTimestamp = epgItems?.getOrNull(0)?.startTimestamp
                ?: epgItems?.getOrNull(0)?.start?.let { start ->
                    try {
                        ZonedDateTime.parse(
                            start,
                            DateTimeFormatter.ISO_OFFSET_DATE_TIME
                        ).toEpochSecond()
                    } catch (e: Exception) {
                        Log.e("EPGHelper", "Eroare conversie start: ${e.localizedMessage}")
                        // An unparsable start becomes 0, the epoch instant, which falls outside
                        // any present-day selection and so clears the EPG fields below.
                        0L
                    }
                } ?: 0L

            // Debug: arată ora și data locală a timestampului
            val zone = ZoneId.systemDefault()
            val startZdt = ZonedDateTime.ofInstant(Instant.ofEpochSecond(startTimestamp), zone)
            val localStartTime = startZdt.toLocalTime()
            val localStartDate = startZdt.toLocalDate()
            Log.d(
                "EPG_DEBUG",
                "Start timestamp: $startTimestamp | Ora locală: $localStartTime | Data locală: $localStartDate"
            )

            // offsetMinutes față de miezul nopții zilei selectate
            val dayStart = selectedDate.atStartOfDay(zone)
            Log.d("EPG_DEBUG", "Midnight selected: $dayStart")
            val programStart = startZdt
            // Whole minutes from the selected day's local midnight to the program start, e.g. a
            // 20:30 start that day gives 1230; a start before midnight would be negative and is
            // clamped to 0.
            val offsetMinutes = ChronoUnit.MINUTES.between(dayStart, programStart).toInt()
                .let { if (it < 0) 0 else it }  // Asigurăm că nu e negativ

            // Debug: arată offsetul calculat față de dayStart
            Log.d("EPG_DEBUG", "Offset calculat: $offsetMinutes min (față de $dayStart)")

            // Intervale midnight la midnight
            val startOfSelectedDay = selectedDate.atStartOfDay(zone).toInstant()
            val endOfSelectedDay = selectedDate.plusDays(1).atStartOfDay(zone).toInstant()
            val programStartInstant = Instant.ofEpochSecond(startTimestamp)

            // Half-open range: a program starting exactly at the next midnight belongs to the
            // following day, and plusDays(1) keeps the range correct on 23- or 25-hour DST days.
            val isForSelectedDate =
                programStartInstant >= startOfSelectedDay && programStartInstant < endOfSelectedDay

            // Debug: arată dacă programul e în ziua selectată
            Log.d("EPG_DEBUG", "Este în ziua selectată? $isForSelectedDate")

            // All five fields are reset so no values from an earlier enrichment survive on the
            // copy.
            if (!isForSelectedDate) {
                // Dacă programul nu e din ziua selectată: fără titluri și fără progres
                return@withContext channel.copy(
                    epg_now = null,
                    epg_next = null,
                    epg_progress = 0f,
                    epg_start_timestamp = null,
                    epg_offset_minutes = null
                )
            }

            var endTimestamp = epgItems?.getOrNull(0)?.endTimestamp ?: 0L
            val end = epgItems?.getOrNull(0)?.end
            // A nonzero endTimestamp wins; only otherwise is the ISO end string parsed, with 0
            // again meaning unknown.
            if (endTimestamp == 0L && end != null) {
                endTimestamp = try {
                    ZonedDateTime.parse(
                        end,
                        DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    ).toEpochSecond()
                } catch (e: Exception) {
                    Log.e("EPGHelper", "Eroare conversie end: ${e.localizedMessage}")
                    0L
                }
            }

            val cleanedNow = System.currentTimeMillis() / 1000

            Log.d("EPG_TIME", "Canal: ${channel.name}, Start: $startTimestamp | End: $endTimestamp | Now: $cleanedNow")

            val total = endTimestamp - startTimestamp
            val past = cleanedNow - startTimestamp
            // Elapsed fraction, e.g. start 1000, end 4600, now 2800 gives 1800/3600 = 0.5; a now
            // before the start counts as 0, and an unknown start or end or a nonpositive length
            // gives 0.
            val progress = if (startTimestamp > 0 && endTimestamp > 0 && total > 0) {
                (past.coerceAtLeast(0)).toFloat() / total.toFloat()
            } else 0f

            Log.d("EPG_PROGRESS", "Canal: ${channel.name}, Progres: $progress")

            channel.copy(
                epg_now = currentTitle,
                epg_next = nextTitle,
                epg_progress = progress,
                epg_start_timestamp = startTimestamp,
                epg_offset_minutes = offsetMinutes
            )
        } catch (e: Exception) {
            // Any exception in the block, including from the repository load, returns the input
            // channel untouched.
            Log.e("EPGHelper", "Eroare la EPG pentru ${channel.stream_id}: ${e.message}")
            channel
        }
    }
}
