/*
 * Loads live channels from either the external Xtream-style source or the CORE API, chosen by
 * ExternalSource.isExternal, and fills PlayerHostViewModel's category and channel state. Network
 * calls run on Dispatchers.IO, while grouping, ordering and state writes run on the caller's
 * context. Short now/next EPG is fetched only for CORE and merged into each Channel. The
 * per-category map must be filled before the first category is selected, because that selection
 * reads it. Any exception is only logged, so state written before the failure stays as written.
 */
package com.elnorel.prtvneo.viewmodel

import android.util.Log

import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.models.CoreCategory
import com.elnorel.prtvneo.models.CoreChannel
import com.elnorel.prtvneo.models.CoreEpgShortEntry
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Încarcă canalele live (de la CORE sau external) + EPG short
internal class InitLiveLoader(private val viewModel: PlayerHostViewModel) {

    suspend fun load() {
        viewModel._allChannelsByCategory.clear()
        try {
            val isExtMode = ExternalSource.isExternal

            val categories: List<CoreCategory>
            val channelsList: List<CoreChannel>
            var coreApi: CoreApiService? = null

            if (isExtMode) {
                val creds = ExternalSource.xtreamCreds()
                // Fără credențiale: se continuă cu liste goale
                if (creds == null) {
                    categories = emptyList()
                    channelsList = emptyList()
                } else {
                    categories = withContext(Dispatchers.IO) { loadLiveCategories(creds) }
                    channelsList = withContext(Dispatchers.IO) { loadLiveChannels(creds) }
                }
            } else {
                val tokenStore = CoreTokenStore.instance
                val baseUrl = tokenStore.baseUrl ?: throw IllegalStateException("baseUrl not set")
                // Without an access token the method returns early, leaving categories, carousel
                // and selection unchanged; only the map cleared above is emptied.
                val token = tokenStore.accessToken ?: return
                val api = viewModel.createCoreApi(baseUrl, token)
                coreApi = api
                val (catResponse, chResponse) = withContext(Dispatchers.IO) { loadLiveResponses(api) }

                // A failed response or a null body yields an empty list, so the grouping below
                // still runs, just with fewer or no categories.
                categories = if (catResponse.isSuccessful) catResponse.body()?.categories ?: emptyList() else emptyList()
                channelsList = if (chResponse.isSuccessful) chResponse.body()?.channels ?: emptyList() else emptyList()
            }

            val idToCatName = categories.associate { it.id to it.name }
            val favoriteKeys = viewModel.favoritesRepo.favoriteIds.value

            // Short EPG doar pentru sursa CORE (la external → emptyMap)
            val epgItemsMap: Map<String, CoreEpgShortEntry> = if (!isExtMode && coreApi != null && channelsList.isNotEmpty()) {
                // One request covers every channel: for IDs 5 and 9 the query is "5,9", and the
                // response items are keyed by that same ID string, as looked up below.
                val epgIds = channelsList.joinToString(",") { it.id.toString() }
                val epgResponse = withContext(Dispatchers.IO) { fetchEpgShort(coreApi, epgIds) }
                if (epgResponse.isSuccessful) epgResponse.body()?.items ?: emptyMap() else emptyMap()
            } else emptyMap()

            val uniqueChannels = channelsList.distinctBy { it.id }
            // A channel without a categoryId is looked up under -1; unless some category has that
            // id, it lands in "Fără categorie", as does a channel whose category is missing.
            val grouped = uniqueChannels.groupBy { idToCatName[it.categoryId ?: -1] ?: "Fără categorie" }

            val allChannelsByGroup: Map<String, List<PlayerHostViewModel.Channel>> = grouped.mapValues { (_, chs) ->
                chs.map { c ->
                    val entry = epgItemsMap[c.id.toString()]
                    val now = entry?.now
                    val next = entry?.next
                    val startMs = viewModel.isoToMillis(now?.startsAt)
                    val endMs = viewModel.isoToMillis(now?.endsAt)
                    // Worked example: start 10:00, end 11:00, current time 10:15 gives 0.25. A
                    // time before start clamps to 0 and after end to 1. A non-positive start or an
                    // end not after start gives 0.
                    val progress = if (startMs > 0 && endMs > startMs) {
                        ((System.currentTimeMillis() - startMs).toFloat() / (endMs - startMs)).coerceIn(0f, 1f)
                    } else 0f
                    PlayerHostViewModel.Channel(
                        id = c.channelKey,
                        coreChannelId = c.id,
                        name = c.name,
                        icon = c.logoUrl ?: "",
                        streamUrl = "",
                        isFavorite = favoriteKeys.contains(c.channelKey),
                        epgNow = now?.title ?: "",
                        epgNext = next?.title ?: "",
                        epgProgress = progress
                    )
                }
            }

            // Groups follow the server's category order; a group whose name is not among the
            // categories comes after them.
            val orderedNames = categories.map { it.name }.filter { allChannelsByGroup.containsKey(it) }
                .let { names -> names + allChannelsByGroup.keys.filter { it !in names } }
            val flatChannels = allChannelsByGroup.values.flatten()
            // Channels were deduplicated by core id above; here they are deduplicated again by
            // channelKey, and the Favorite group is built from this list.
            val uniqueFlat = flatChannels.distinctBy { it.id }
            val favorite = uniqueFlat.filter { it.isFavorite }

            val allNames = buildList {
                if (favorite.isNotEmpty()) add("Favorite")
                addAll(orderedNames)
            }
            // "Toate canalele" is always inserted at index 0, so the list is never empty and it is
            // the category selected below, showing every group except Favorite.
            val namesWithAll = allNames.toMutableList().apply { add(0, "Toate canalele") }

            // Category names are published before the channel map is refilled below.
            viewModel._categories.value = namesWithAll

            viewModel._allChannelsByCategory.clear()
            orderedNames.forEach { catName ->
                if (catName != "Favorite") viewModel._allChannelsByCategory[catName] = allChannelsByGroup[catName] ?: emptyList()
            }
            if (favorite.isNotEmpty()) {
                viewModel._allChannelsByCategory["Favorite"] = favorite
            }

            // Selectează prima categorie
            namesWithAll.firstOrNull()?.let { firstCategory ->
                val channelsInFirstCategory: List<PlayerHostViewModel.Channel> = when (firstCategory) {
                    "Toate canalele", "Toate" -> viewModel._allChannelsByCategory.filterKeys { it != "Favorite" }.values.flatten()
                    else -> viewModel._allChannelsByCategory[firstCategory] ?: emptyList()
                }
                viewModel._selectedCategoryIndex.value = 0
                viewModel._selectedCategory.value = firstCategory

                // Only the first 50 channels go into the carousel now; the full list is handed to
                // autoLoadRemaining.
                viewModel.currentLoadedCount = 50

                val initialChannels = channelsInFirstCategory.take(viewModel.currentLoadedCount)
                viewModel._channelCarousel.value = initialChannels

                viewModel.autoLoadRemaining(channelsInFirstCategory)

                val currentlySelected = viewModel._selectedChannel.value
                // With nothing selected, the first channel is chosen. With a channel already
                // selected, it is replaced by the fresh copy carrying new EPG and favorite data,
                // keeping its existing stream URL unless blank. If that channel is no longer
                // present, the selection is left as it was.
                when {
                    currentlySelected == null && channelsInFirstCategory.isNotEmpty() ->
                        viewModel._selectedChannel.value = channelsInFirstCategory.first()
                    currentlySelected != null -> {
                        uniqueFlat.find { it.id == currentlySelected.id }?.let { flatChannel ->
                            val refreshed = flatChannel.copy(streamUrl = currentlySelected.streamUrl.ifBlank { flatChannel.streamUrl })
                            viewModel._selectedChannel.value = refreshed
                        }
                    }
                }
                // The counts logged are the raw server counts, taken before deduplication.
                Log.d("PlayerHostVM", "Core initLive OK: ${categories.size} cats, ${channelsList.size} channels")
            }
        } catch (e: Exception) {
            // Every Exception is caught here, including the missing-baseUrl error thrown above.
            Log.e("PlayerHostVM", "Core initLive failed: ${e.localizedMessage}", e)
        }
    }
}
