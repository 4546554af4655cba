/*
 * Fetches live channels and their short EPG, then publishes one item for each channel in
 * TOP_CHANNELS that has a titled current programme. load builds an authenticated Retrofit service
 * and picks the matching channels in TOP_CHANNELS order. It requests EPG for all of them in one
 * call, then derives each item's progress from the slot's start and end times. The shared
 * MutableState is written only at the end, so an early return or exception leaves it unchanged.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import com.elnorel.prtvneo.models.CoreChannel
import com.elnorel.prtvneo.models.CoreEpgShortEntry
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import java.time.ZonedDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class LiveNowLoader(private val liveItems: MutableState<List<LiveNowItem>>) {
    suspend fun load() {
        try {
            val store = CoreTokenStore.instance
            val baseUrl = store.baseUrl ?: return
            val okHttpClient = CoreHttp.newBuilder().addInterceptor(
                CoreAuthInterceptor(store, {})
            ).build()
            // Retrofit requires a base URL ending in a slash, so a value like host/api becomes
            // host/api/.
            val normalizedUrl = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
            val apiService = Retrofit.Builder()
                .baseUrl(normalizedUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CoreApiService::class.java)

            val channelsResp = apiService.getLiveChannels()
            if (!channelsResp.isSuccessful) return
            // A null body counts as no channels, which ends the load at the empty check below.
            val allChannels = channelsResp.body()?.channels ?: emptyList<CoreChannel>()

            // Keep the configured top channels in their configured order
            val topChannels = TOP_CHANNELS.mapNotNull { key ->
                allChannels.firstOrNull { it.channelKey == key }
            }
            if (topChannels.isEmpty()) return

            // Ids are comma-joined, so ids 5 and 12 are sent as "5,12".
            val ids = topChannels.map { it.id }.joinToString(",")
            val epgResp = apiService.getEpgShort(ids)
            // A failed EPG call gives an empty map, so every channel is dropped and the state
            // becomes an empty list.
            val epgMap: Map<String, CoreEpgShortEntry> =
                if (epgResp.isSuccessful) epgResp.body()?.items ?: emptyMap<String, CoreEpgShortEntry>()
                else emptyMap()

            val nowMillis = System.currentTimeMillis()
            val items = topChannels.mapNotNull { channel ->
                val entry = epgMap[channel.id.toString()] ?: return@mapNotNull null
                val nowSlot = entry.now ?: return@mapNotNull null
                val title = nowSlot.title ?: return@mapNotNull null
                val nextTitle = entry.next?.title

                // Progress stays 0 when times are missing or unparseable, or when the end is not
                // after the start.
                var progress = 0f
                try {
                    val s = nowSlot.startsAt ?: ""
                    val e = nowSlot.endsAt ?: ""
                    if (s.isNotBlank() && e.isNotBlank()) {
                        val startMs = ZonedDateTime.parse(s).toInstant().toEpochMilli()
                        val endMs = ZonedDateTime.parse(e).toInstant().toEpochMilli()
                        val total = endMs - startMs
                        if (total > 0) {
                            // With a start of 10:00, an end of 11:00 and now at 10:15, progress is
                            // 15/60 = 0.25, clamped to 0..1 outside the slot.
                            progress = ((nowMillis - startMs).toFloat() / total).coerceIn(0f, 1f)
                        }
                    }
                } catch (_: Exception) {}

                LiveNowItem(channel, title, nextTitle, progress)
            }
            liveItems.value = items
        } catch (e: Exception) {
            android.util.Log.e("AcumLaTvHero", "Error: ${e.message}")
        }
    }
}
