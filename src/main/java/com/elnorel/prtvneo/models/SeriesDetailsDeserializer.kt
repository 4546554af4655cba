/*
 * Builds a SeriesDetailsResponse from a Gson tree, letting the context map info and seasons while
 * handling episodes itself. Episodes may come as an array of arrays or as an object keyed per
 * group; both become a List<List<SeriesEpisode>>, and any other shape becomes empty.
 */
package com.elnorel.prtvneo.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SeriesDetailsDeserializer : JsonDeserializer<SeriesDetailsResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SeriesDetailsResponse {
        val jsonObject = json.asJsonObject
        val info = context.deserialize<SeriesInfo>(jsonObject.get("info"), SeriesInfo::class.java)

        // Deserialize episodes
        val episodesElement = jsonObject.get("episodes")
        val episodes: List<List<SeriesEpisode>> = when {
            // A missing key gives null here, but an explicit JSON null is a JsonNull instead and
            // falls to the else branch, which is also empty.
            episodesElement == null -> emptyList()
            episodesElement.isJsonArray -> {
                context.deserialize(
                    episodesElement,
                    object : TypeToken<List<List<SeriesEpisode>>>() {}.type
                )
            }
            episodesElement.isJsonObject -> {
                val map = context.deserialize<Map<String, List<SeriesEpisode>>>(
                    episodesElement,
                    object : TypeToken<Map<String, List<SeriesEpisode>>>() {}.type
                )
                // Order map entries by their numeric key; non-numeric keys go last
                val orderedMap = map.toSortedMap(compareBy<String> { it.toIntOrNull() ?: Int.MAX_VALUE }.thenBy { it })
                // Keys "10", "2", "b", "a" sort to 2, 10, a, b, because non-numeric keys share
                // Int.MAX_VALUE and then compare as text; the keys are dropped, leaving only list
                // position.
                orderedMap.values.toList()
            }
            else -> emptyList()
        }

        // Deserialize seasons
        val seasons = context.deserialize<List<Season>>(
            jsonObject.get("seasons"),
            object : TypeToken<List<Season>>() {}.type
        )

        return SeriesDetailsResponse(
            info = info,
            episodes = episodes,
            seasons = seasons
        )
    }
}
