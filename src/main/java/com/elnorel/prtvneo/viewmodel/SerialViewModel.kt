/*
 * Loads the series catalogue for the series screens and publishes it as state flows. Data comes
 * from either an Xtream source (when ExternalSource.isExternal) or the Core API. Creating the view
 * model starts fetchSerials at once, which groups mapped series by category name.
 * fetchLatestUpdatedSerials is called separately and builds a "latest updated" group plus a list
 * of previews. Both write _groupedSerials and each keeps the other's result, so they can finish in
 * either order. mapCoreSeriesToLegacyItem is the shared conversion that drops entries with a blank
 * key or title.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.CoreVodCategory
import com.elnorel.prtvneo.models.CoreVodSeries
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.models.SeriesPreview
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context is used here only to read the title string of the latest-updated group.
 */
class SerialViewModel(private val context: Context) : ViewModel() {

    /**
     * Ordered pairs of group title and items. When a latest-updated group exists it comes first,
     * followed by categories in the order the category list returned them.
     */
    private val _groupedSerials = MutableStateFlow<List<Pair<String, List<SeriesContentItem>>>>(emptyList())
    val groupedSerials: StateFlow<List<Pair<String, List<SeriesContentItem>>>> = _groupedSerials

    private val _latestSeries = MutableStateFlow<List<SeriesPreview>>(emptyList())
    val latestSeries: StateFlow<List<SeriesPreview>> = _latestSeries

    /**
     * Becomes true when fetchLatestUpdatedSerials ends, whether it succeeds, fails or returns
     * early, because it is set in that method's finally block.
     */
    private val _latestSeriesLoaded = MutableStateFlow(false)
    val latestSeriesLoaded: StateFlow<Boolean> = _latestSeriesLoaded

    // Core API client, built on first use from the stored base URL
    private val coreApi: CoreApiService by lazy {
        val core = CoreTokenStore.instance
        // Accessing coreApi before the token store has a base URL throws here. A Kotlin lazy block
        // that throws is run again on the next access. In fetchSerials this exception is caught
        // and all groups are cleared.
        val baseUrl = core.baseUrl ?: throw IllegalStateException("baseUrl not set")

        val httpClient = CoreHttp.newBuilder()
            .addInterceptor(
                CoreAuthInterceptor(CoreTokenStore.instance) {}
            )
            .build()

        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CoreApiService::class.java)
    }

    init {
        // The initial load starts during construction, so the store and the external source must
        // already be configured when the view model is created.
        fetchSerials()
    }

    // Maps a Core series to the item used by the series screens; null when key or title is blank
    private fun mapCoreSeriesToLegacyItem(
        seriesKey: String?,
        title: String?,
        posterUrl: String?,
        backdropUrl: String?,
        categoryId: Int?,
        year: Int?
    ): SeriesContentItem? {
        // Both values are trimmed before the blank check, so a title of only spaces is dropped,
        // and the trimmed strings are what the item stores.
        val key = seriesKey?.trim().orEmpty()
        val name = title?.trim().orEmpty()
        if (key.isBlank() || name.isBlank()) return null

        return SeriesContentItem(
            name = name,
            series_id = key,
            cover = posterUrl ?: backdropUrl,
            genre = null,
            release_date = year?.toString(),
            categories = categoryId?.let { listOf(it) } ?: emptyList()
        )
    }

    // Loads every page of a category from the Core API
    private suspend fun fetchAllSeriesForCategory(categoryId: Int): List<SeriesContentItem> {
        if (ExternalSource.isExternal) {
            val creds = ExternalSource.xtreamCreds() ?: return emptyList()
            return withContext(Dispatchers.IO) {
                // The external branch makes a single call with the category id as a string, with
                // no paging.
                XtreamSource.seriesAll(creds, categoryId.toString())
            }.mapNotNull { s ->
                mapCoreSeriesToLegacyItem(
                    seriesKey = s.seriesKey,
                    title = s.title,
                    posterUrl = s.posterUrl,
                    backdropUrl = s.backdropUrl,
                    categoryId = s.categoryId,
                    year = s.year
                )
            }
        }
        val results = mutableListOf<SeriesContentItem>()
        var page = 1
        var response = withContext(Dispatchers.IO) {
            coreApi.getVodSeries(categoryId = categoryId, page = page)
        }

        while (true) {
            // On a failed page the loop stops and returns the items gathered from earlier pages
            // instead of throwing.
            if (!response.isSuccessful) {
                Log.e(
                    "SerialViewModel",
                    "Eroare seriale Core categoria=$categoryId pagina=$page: ${response.code()} ${response.errorBody()?.string()}"
                )
                break
            }

            val body = response.body()
            val pageItems = body?.items.orEmpty()

            pageItems.forEach { series ->
                mapCoreSeriesToLegacyItem(
                    seriesKey = series.seriesKey,
                    title = series.title,
                    posterUrl = series.posterUrl,
                    backdropUrl = series.backdropUrl,
                    categoryId = series.categoryId,
                    year = series.year
                )?.let(results::add)
            }

            val total = body?.total ?: 0
            // When the body gives no page size, the item count of this page is used, and 1 when
            // the page is empty, so the division below never divides by zero.
            val perPage = body?.perPage ?: pageItems.size.takeIf { it > 0 } ?: 1
            // Example: total 45 and perPage 20 give ceil(2.25) = 3 pages. With no positive total,
            // totalPages equals the current page, so the loop ends after this page.
            val totalPages = if (total > 0 && perPage > 0) {
                kotlin.math.ceil(total.toDouble() / perPage.toDouble()).toInt()
            } else {
                page
            }

            if (page >= totalPages) break
            page++

            response = withContext(Dispatchers.IO) {
                coreApi.getVodSeries(categoryId = categoryId, page = page)
            }
        }

        return results
    }

    private fun fetchSerials() {
        viewModelScope.launch {
            try {
                // Both vals are assigned exactly once in whichever branch runs, before the shared
                // mapping below.
                val categories: List<CoreVodCategory>
                val allSeries: List<CoreVodSeries>

                if (ExternalSource.isExternal) {
                    val creds = ExternalSource.xtreamCreds()
                    if (creds == null) {
                        // Missing credentials clear every group, including a latest-updated group
                        // already shown.
                        _groupedSerials.value = emptyList()
                        return@launch
                    }
                    categories = withContext(Dispatchers.IO) {
                        XtreamSource.seriesCategories(creds)
                    }
                    allSeries = withContext(Dispatchers.IO) {
                        XtreamSource.seriesAll(creds, null)
                    }
                } else {
                    val categoriesResponse = withContext(Dispatchers.IO) {
                        coreApi.getVodCategories(type = "series")
                    }
                    if (!categoriesResponse.isSuccessful) {
                        Log.e("SerialViewModel", "Eroare categorii Core: ${categoriesResponse.code()}")
                        _groupedSerials.value = emptyList()
                        return@launch
                    }
                    val categoriesBody = categoriesResponse.body()
                    // The category list is taken from the categories field and falls back to the
                    // items field.
                    categories = categoriesBody?.categories ?: categoriesBody?.items.orEmpty()

                    // Un apel global (perPage mare); filtrarea pe categorie se face client-side.
                    val seriesResponse = withContext(Dispatchers.IO) {
                        // One request without a category filter and with a large page size. Only
                        // page 1 is read, and categories are matched against it on the client.
                        coreApi.getVodSeries(categoryId = null, page = 1, perPage = 5000)
                    }
                    if (!seriesResponse.isSuccessful) {
                        Log.e("SerialViewModel", "Eroare seriale Core: ${seriesResponse.code()}")
                        _groupedSerials.value = emptyList()
                        return@launch
                    }
                    allSeries = seriesResponse.body()?.items.orEmpty()
                }

                Log.d("SerialViewModel", "Total seriale loaded: ${allSeries.size}")

                val mappedSeries = allSeries.mapNotNull { series ->
                    mapCoreSeriesToLegacyItem(
                        seriesKey = series.seriesKey,
                        title = series.title,
                        posterUrl = series.posterUrl,
                        backdropUrl = series.backdropUrl,
                        categoryId = series.categoryId,
                        year = series.year
                    )
                }

                val categoryMap = categories.associateBy({ it.id }, { it.name })
                val groupMap = linkedMapOf<String, List<SeriesContentItem>>()

                // Categories with no matching series are left out. If two categories share a name,
                // the later list replaces the earlier one but keeps the first one's position in
                // the linked map.
                categories.forEach { category ->
                    val seriesInCategory = mappedSeries.filter { item ->
                        item.categories?.contains(category.id) == true
                    }
                    if (seriesInCategory.isNotEmpty()) {
                        groupMap[category.name] = seriesInCategory
                    }
                }

                // A latest-updated group added before this load finished stays on top.
                val latestTitle = context.getString(R.string.series_latest_updated)
                // Example: if the latest load finished first, the result is [latest, A, B].
                // Otherwise the filter finds nothing and the result is [A, B].
                _groupedSerials.value = _groupedSerials.value.filter { it.first == latestTitle } + groupMap.toList()
                Log.d("SerialViewModel", "Category groups: ${groupMap.size}")
            } catch (e: Exception) {
                Log.e("SerialViewModel", "Excepție generală la fetchSerials Core", e)
                // Any exception, including a missing base URL, clears every group, the
                // latest-updated one too.
                _groupedSerials.value = emptyList()
            }
        }
    }

    /**
     * Runs independently of the initial load and may finish before or after it. It fills both the
     * preview list and the latest-updated group from the same series.
     */
    fun fetchLatestUpdatedSerials() {
        viewModelScope.launch {
            try {
                val latestSeries: List<CoreVodSeries>
                if (ExternalSource.isExternal) {
                    val creds = ExternalSource.xtreamCreds()
                    latestSeries = if (creds == null) {
                        emptyList()
                    } else {
                        withContext(Dispatchers.IO) {
                            // The external source is asked for its trending series, capped at 30.
                            XtreamSource.seriesTrending(creds, limit = 30)
                        }
                    }
                } else {
                    val response = withContext(Dispatchers.IO) {
                        // The Core source takes the first page at the server's default size and
                        // keeps its first 30 items in server order.
                        coreApi.getVodSeries(categoryId = null, page = 1)
                    }
                    if (!response.isSuccessful) {
                        Log.e("SerialViewModel", "Eroare la latest seriale Core: ${response.code()}")
                        // On failure the groups and previews stay as they were. The finally block
                        // still marks loading as done.
                        return@launch
                    }
                    latestSeries = response.body()?.items.orEmpty().take(30)
                }

                val allSeries = mutableListOf<SeriesPreview>()

                latestSeries.forEach { series ->
                    val key = series.seriesKey?.trim().orEmpty()
                    val name = series.title?.trim().orEmpty()
                    // This is the same blank check as in the mapper, so the previews and the
                    // latest group hold the same series.
                    if (key.isBlank() || name.isBlank()) return@forEach

                    allSeries += SeriesPreview(
                        series_id = key,
                        name = name,
                        cover = series.posterUrl ?: series.backdropUrl.orEmpty()
                    )
                }

                val latestGroup = latestSeries.mapNotNull { series ->
                    mapCoreSeriesToLegacyItem(
                        seriesKey = series.seriesKey,
                        title = series.title,
                        posterUrl = series.posterUrl,
                        backdropUrl = series.backdropUrl,
                        categoryId = series.categoryId,
                        year = series.year
                    )
                }

                // Replace any previous "latest updated" group with the fresh one at the top
                val currentGroups = _groupedSerials.value.filterNot {
                    it.first == context.getString(R.string.series_latest_updated)
                }.toMutableList()

                // When the new group is empty, the filtered list is discarded, so any earlier
                // latest-updated group stays in the flow.
                if (latestGroup.isNotEmpty()) {
                    currentGroups.add(
                        0,
                        Pair(context.getString(R.string.series_latest_updated), latestGroup)
                    )
                    _groupedSerials.value = currentGroups
                }

                // Previews are replaced even with an empty list.
                _latestSeries.value = allSeries
            } catch (e: Exception) {
                Log.e("SerialViewModel", "Excepție fetchLatestUpdatedSerials Core", e)
            } finally {
                _latestSeriesLoaded.value = true
            }
        }
    }
}
