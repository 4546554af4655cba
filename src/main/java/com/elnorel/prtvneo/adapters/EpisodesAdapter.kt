/*
 * A Gson deserializer that flattens episodes from several JSON shapes into one list and hands each
 * episode element to the context. A flat array, an array of arrays, or an object keyed by season
 * all produce a single list in source order. Season keys are dropped, so any season grouping must
 * come from the episode objects themselves.
 */
package com.elnorel.prtvneo.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elnorel.prtvneo.models.SeriesEpisode
import java.lang.reflect.Type

@Suppress("UNUSED_PARAMETER")
class EpisodesAdapter : JsonDeserializer<List<SeriesEpisode>> {

    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): List<SeriesEpisode> {

        // ── Dạng 1: episodes là array thuần  [{}, {}, ...] ──────────────────
        // ── Dạng 1 (mở rộng): episodes là array của array  [[{},{}], [{}]] ──
        if (json.isJsonArray) {
            val outerArray = json.asJsonArray
            val result = mutableListOf<SeriesEpisode>()
            for (tt in outerArray) {
                // Each outer element may be a nested batch or a single episode. Null results from
                // the context are skipped in both cases, so missing entries shrink the list
                // instead of adding nulls.
                val batch: List<SeriesEpisode> = if (tt.isJsonArray) {
                    tt.asJsonArray.mapNotNull { element ->
                        context.deserialize<SeriesEpisode>(element, SeriesEpisode::class.java)
                    }
                } else {
                    context.deserialize<SeriesEpisode>(tt, SeriesEpisode::class.java)
                        ?.let { listOf(it) } ?: emptyList()
                }
                result.addAll(batch)
            }
            return result
        }

        // ── Dạng 2: object key hoá theo season  { "1": [{ep}], "2": [{ep}] } ───────
        if (json.isJsonObject) {
            val result = mutableListOf<SeriesEpisode>()
            for (entry in json.asJsonObject.entrySet()) {
                // entry.value là JsonArray chứa các tập của 1 season
                val seasonArray = entry.value.asJsonArray
                val episodes = seasonArray.mapNotNull { element ->
                    context.deserialize<SeriesEpisode>(element, SeriesEpisode::class.java)
                }
                result.addAll(episodes)
            }
            return result
        }

        // JSON primitives and JSON null yield an empty list rather than an error.
        return emptyList()
    }
}
