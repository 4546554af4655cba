/*
 * Loads past programs for a channel and starts catch-up playback, picking one of two backends on
 * every call. When ExternalSource.isExternal is set, it reads the Xtream channel list and the
 * XMLTV guide. Otherwise it calls a Retrofit service that is built lazily from the shared
 * CoreTokenStore, so store.baseUrl must be set before the first core request. Both program paths
 * produce CatchupProgramItem values with local "yyyy-MM-dd HH:mm:ss" display strings and
 * epoch-second bounds. startCatchup returns a play URL and session id pair, with both null on any
 * failure. The public methods switch to Dispatchers.IO.
 */
package com.elnorel.prtvneo.repository

import android.util.Log
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.catchup.CatchupProgramItem
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class CatchupRepository {
    private companion object {
        const val TAG = "CatchupRepo"
    }

    /**
     * The service is built on first access. If buildCoreApi throws, the lazy delegate stays
     * uninitialised and tries again next time, and the public methods' try blocks turn the failure
     * into an empty result.
     */
    private val coreApi: CoreApiService by lazy { buildCoreApi() }

    private fun buildCoreApi(): CoreApiService {
        val store = CoreTokenStore.instance
        val baseUrl = store.baseUrl ?: throw IllegalStateException("baseUrl not set")
        // Retrofit rejects a base URL whose path lacks a trailing slash, so "host/api" becomes
        // "host/api/" while "host/api/" is kept.
        val base = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

        val logging = HttpLoggingInterceptor { message ->
            Log.d("CatchupHTTP", message)
        }.apply {
            // Bodies are logged only when the CatchupHTTP tag is loggable at DEBUG; otherwise
            // logging is off.
            level = if (Log.isLoggable("CatchupHTTP", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }

        val appUserAgent = "PRTV Neo 6.2.0 (ARH)"

        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees the User-Agent header and anything the auth interceptor set.
        val client = CoreHttp.newBuilder()
            .addInterceptor(CoreAuthInterceptor(store) {
                // This callback from CoreAuthInterceptor clears the tokens in the shared store
                // that this client was built from.
                Log.e(TAG, "Force logout triggered")
                store.clearTokens()
            })
            .addInterceptor(Interceptor { chain ->
                val req = chain.request().newBuilder()
                    .header("User-Agent", appUserAgent)
                    .build()
                chain.proceed(req)
            })
            .addInterceptor(logging)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

        return Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }

    /**
     * A string with an offset keeps that offset. A string without one is read as local date-time
     * and pinned to UTC. Anything else yields null so the caller can skip the item.
     */
    private fun parseIsoToZoned(iso: String): java.time.ZonedDateTime? {
        return try {
            val fmt = DateTimeFormatter.ISO_OFFSET_DATE_TIME
            java.time.ZonedDateTime.parse(iso, fmt)
        } catch (e: Exception) {
            try {
                val ldt = java.time.LocalDateTime.parse(iso, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                ldt.atZone(java.time.ZoneOffset.UTC)
            } catch (e2: Exception) {
                null
            }
        }
    }

    /**
     * Finds the channel by numeric id in the Xtream list and turns its guide entries into items. A
     * missing credential, channel or EPG id gives an empty list.
     */
    private suspend fun getCatchupProgramsExtern(channelId: Int): List<CatchupProgramItem> {
        val creds = ExternalSource.xtreamCreds() ?: return emptyList()
        val ch = com.elnorel.prtvneo.external.XtreamSource.liveChannels(creds, null).firstOrNull { it.id == channelId } ?: return emptyList()
        val epgId = ch.epgChannelId
        val out = mutableListOf<CatchupProgramItem>()
        if (!epgId.isNullOrEmpty()) {
            // The look-back window is the retention capped at 4 days, with 4 used when retention
            // is zero or negative. For example, retention 7 gives 4 and retention 2 gives 2.
            val days = if (ch.catchupRetentionDays > 0) minOf(4, ch.catchupRetentionDays) else 4
            val now = java.util.Date()
            val from = java.util.Date(now.time - days * 24L * 3600L * 1000L)
            val progs = com.elnorel.prtvneo.external.XMLTVStore.programs(creds, epgId, from, now)
            val zone = java.time.ZoneId.systemDefault()
            val fmt = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            var id = 0
            // Only programs whose stop is at or before now are kept, in the reverse of the order
            // XMLTVStore returned. Ids count up from 0 in output order.
            for (p in progs.filter { it.stop <= now }.reversed()) {
                val start = p.start.toInstant().atZone(zone)
                val stop = p.stop.toInstant().atZone(zone)
                out.add(
                    CatchupProgramItem(
                        id++,
                        p.title,
                        start.format(fmt),
                        stop.format(fmt),
                        p.start.time / 1000L,
                        p.stop.time / 1000L,
                        null,
                        null,
                        p.desc,
                    )
                )
            }
        }
        return out
    }

    /**
     * The core window runs from 5 days before now to 1 day after now in UTC, sent as ISO offset
     * strings.
     */
    suspend fun getCatchupPrograms(channelId: Int): List<CatchupProgramItem> = withContext(Dispatchers.IO) {
        if (ExternalSource.isExternal) return@withContext getCatchupProgramsExtern(channelId)
        try {
            val from = ZonedDateTime.now(java.time.ZoneOffset.UTC)
                .minusDays(5)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val to = ZonedDateTime.now(java.time.ZoneOffset.UTC)
                .plusDays(1)
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

            Log.d(TAG, "getCatchupPrograms channelId=$channelId from=$from to=$to")

            // A non-2xx response gives an empty list rather than an exception; a thrown error is
            // caught below and also gives an empty list.
            val response = coreApi.getEpgChannel(channelId, from, to)
            if (!response.isSuccessful) {
                Log.e(TAG, "EPG channel failed: HTTP ${response.code()}")
                return@withContext emptyList()
            }

            val items = response.body()?.items ?: emptyList()
            Log.d(TAG, "EPG channel $channelId: ${items.size} programe")

            val zone = ZoneId.systemDefault()

            // Items lacking a title, start or end, or whose times do not parse, are dropped. Each
            // kept item gets id 0.
            items.mapNotNull { item ->
                try {
                    val titleStr = item.title ?: return@mapNotNull null
                    val startIso = item.startsAt ?: return@mapNotNull null
                    val endIso = item.endsAt ?: return@mapNotNull null

                    val start = parseIsoToZoned(startIso) ?: return@mapNotNull null
                    val end = parseIsoToZoned(endIso) ?: return@mapNotNull null

                    // Only the display strings use the device zone; the epoch seconds come from
                    // the parsed instants and do not depend on zone.
                    val startLocal = start.withZoneSameInstant(zone)
                    val endLocal = end.withZoneSameInstant(zone)

                    val displayPattern = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

                    CatchupProgramItem(
                        0,
                        titleStr,
                        startLocal.format(displayPattern),
                        endLocal.format(displayPattern),
                        start.toEpochSecond(),
                        end.toEpochSecond(),
                        null,
                        null,
                        item.description
                    )
                } catch (e: Exception) {
                    Log.w(TAG, "Parse program failed: ${e.localizedMessage}")
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getCatchupPrograms exception: ${e.localizedMessage}", e)
            emptyList()
        }
    }

    /**
     * Builds a timeshift URL for the external source. An unparseable startIso falls back to the
     * current time.
     */
    private suspend fun startCatchupExtern(channelId: String, startIso: String): Pair<String?, String?> {
        val creds = ExternalSource.xtreamCreds() ?: return Pair(null, null)
        val startMs = try {
            java.util.Date(java.time.ZonedDateTime.parse(startIso, java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli())
        } catch (_: Exception) { java.util.Date() }

        // Match the program to estimate a real duration (fallback 2h, min 5 min).
        val ch = com.elnorel.prtvneo.external.XtreamSource.liveChannels(creds, null).firstOrNull { it.id.toString() == channelId }
        val epgId = ch?.epgChannelId
        var durationMin = 120
        if (!epgId.isNullOrEmpty()) {
            // Searches from 1 minute before to 6 hours after the start and takes the first program
            // starting within 2 minutes of it.
            val from = java.util.Date(startMs.time - 60_000L)
            val to = java.util.Date(startMs.time + 6 * 3600_000L)
            val prog = com.elnorel.prtvneo.external.XMLTVStore.programs(creds, epgId, from, to)
                .firstOrNull { kotlin.math.abs(it.start.time - startMs.time) < 120_000L }
            // The duration is rounded down to whole minutes, with a minimum of 5: a 45-minute
            // program gives 45 and a 3-minute one gives 5. Without a match it stays 120.
            if (prog != null) durationMin = maxOf(5, ((prog.stop.time - prog.start.time) / 60000L).toInt())
        }

        val url = ExternalSource.timeshiftURL(creds, channelId, startMs, durationMin)
        android.util.Log.d(TAG, "Extern timeshift URL built (durMin=$durationMin)")
        return Pair(url, null)
    }

    /**
     * The core path posts channel_id and at, then returns the server's playUrl and sessionId. The
     * external path's session is always null.
     */
    suspend fun startCatchup(channelId: String, startIso: String): Pair<String?, String?> = withContext(Dispatchers.IO) {
        if (ExternalSource.isExternal) return@withContext startCatchupExtern(channelId, startIso)
        try {
            Log.d(TAG, "startCatchup request: channelId=$channelId at=$startIso")
            val body = mapOf(
                "channel_id" to channelId,
                "at" to startIso
            )
            val response = coreApi.playCatchupStart(body)

            val code = response.code()
            Log.d(TAG, "startCatchup HTTP: $code")

            if (response.isSuccessful) {
                val body = response.body()
                val playUrl = body?.playUrl
                val sessionId = body?.sessionId

                Log.d(TAG, "startCatchup OK: session=${sessionId} url=${playUrl?.take(80)}")
                return@withContext Pair(playUrl, sessionId)
            }

            // The error body is read here just for the log; the caller only sees a null pair.
            Log.e(TAG, "startCatchup failed: HTTP $code body=${response.errorBody()?.string()}")
            Pair(null, null)
        } catch (e: Exception) {
            Log.e(TAG, "startCatchup exception: ${e.localizedMessage}", e)
            Pair(null, null)
        }
    }
}
