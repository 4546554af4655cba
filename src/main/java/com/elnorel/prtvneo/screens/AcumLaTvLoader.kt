/*
 * Loads the "live now" row. It builds an authenticated Retrofit client from CoreTokenStore,
 * fetches the live channels, keeps those listed in TOP_CHANNELS and asks for their short EPG in
 * one call. Each channel that has a current programme becomes a LiveNowItem with its title, its
 * next title and the elapsed fraction, and the list is written to the shared MutableState. A
 * failure or early return before that write leaves the state as it was.
 */
package com.elnorel.prtvneo.screens

import android.util.Log
import androidx.compose.runtime.MutableState
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.ZonedDateTime

class AcumLaTvLoader(private val liveItems: MutableState<List<LiveNowItem>>) {
    suspend fun load() {
        try {
            val store = CoreTokenStore.instance
            // With no stored base URL nothing is loaded and the state keeps its value.
            val baseUrl = store.baseUrl ?: return

            val client = CoreHttp.newBuilder()
                .addInterceptor(CoreAuthInterceptor(store) { })
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val api = retrofit.create(CoreApiService::class.java)

            val channelsResp = api.getLiveChannels()
            Log.d("AcumLaTvSection", "channels resp code=${channelsResp.code()} size=${channelsResp.body()?.channels?.size ?: -1}")
            if (!channelsResp.isSuccessful) return
            val channels = channelsResp.body()?.channels ?: emptyList()

            // Keeps the order of TOP_CHANNELS, taking the first channel that matches each key
            val topChannels = TOP_CHANNELS.mapNotNull { key -> channels.firstOrNull { it.channelKey == key } }
            Log.d("AcumLaTvSection", "topChannels size=${topChannels.size}")
            if (topChannels.isEmpty()) return

            // One short-EPG request for all top channels
            val idsParam = topChannels.map { it.id }.joinToString(",")
            val epgResp = api.getEpgShort(idsParam)
            val nowMs = System.currentTimeMillis()

            // A failed EPG call does not abort the load: the empty map drops every channel below,
            // so the state becomes an empty list.
            val epgItems = if (epgResp.isSuccessful) epgResp.body()?.items ?: emptyMap() else emptyMap()

            liveItems.value = topChannels.mapNotNull { channel ->
                val entry = epgItems[channel.id.toString()] ?: return@mapNotNull null
                val now = entry.now ?: return@mapNotNull null
                val title = now.title ?: return@mapNotNull null
                val nextTitle = entry.next?.title
                // Times that cannot be parsed leave the progress at zero
                val progress = try {
                    val startMs = now.startsAt?.ifBlank { null }?.let {
                        ZonedDateTime.parse(it).toInstant().toEpochMilli()
                    }
                    val endMs = now.endsAt?.ifBlank { null }?.let {
                        ZonedDateTime.parse(it).toInstant().toEpochMilli()
                    }
                    // For example, start 10:00, end 11:00 and now 10:15 give 15/60 = 0.25. Times
                    // before or after the slot are clamped to 0 or 1.
                    if (startMs != null && endMs != null && endMs > startMs) {
                        ((nowMs - startMs).toFloat() / (endMs - startMs).toFloat()).coerceIn(0f, 1f)
                    } else 0f
                } catch (e: Exception) {
                    0f
                }
                LiveNowItem(channel = channel, nowTitle = title, nextTitle = nextTitle, progress = progress)
            }
        } catch (e: Exception) {
            Log.e("AcumLaTV", "Error: ${e.message}")
        }
    }
}
