/*
 * Loads the VOD movie list and its categories, then publishes them as state flows and groups the
 * movies by category. Construction starts the load at once. Each load first checks whether the app
 * uses an external source. If so, it reads movies and categories through XtreamSource with the
 * stored credentials; if not, it calls the core API on the IO dispatcher. Movies are published to
 * allMovies before the categories are requested. The finished groups come last, and isLoading is
 * cleared even when any step throws.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.external.ExternalSource
import com.elnorel.prtvneo.external.XtreamSource
import com.elnorel.prtvneo.models.B2CCategoryItem
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * ViewModel that loads VOD movies and their categories, either from the core API
 * or from an external Xtream source, and groups the movies by category.
 * Also manages the loading state.
 */
class VodViewModel(
    private val context: Context
) : ViewModel() {
    
    companion object {
        private fun createCoreApi(): CoreApiService {
            val baseUrl = CoreTokenStore.instance.baseUrl
                ?: throw IllegalStateException("baseUrl not set")
            
            val httpClient = CoreHttp.newBuilder()
                .addInterceptor(CoreAuthInterceptor(CoreTokenStore.instance, { }))
                .build()
            
            return Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CoreApiService::class.java)
        }
    }
    
    private val _categories = MutableStateFlow<List<VodCategoryGroup>>(emptyList())
    val categories: StateFlow<List<VodCategoryGroup>> = _categories
    
    /**
     * Starts as true because init launches a load straight away.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _allMovies = MutableStateFlow<List<CoreVodMovie>>(emptyList())
    val allMovies: StateFlow<List<CoreVodMovie>> = _allMovies

    /** Returns the loaded movies whose asset key is in the given set */
    fun getMoviesByAssetKeys(keys: Set<String>): List<CoreVodMovie> {
        // Scans every loaded movie, so the result keeps the order of allMovies, not of keys. Keys
        // that match no movie are skipped, and an empty set gives an empty list.
        return _allMovies.value.filter { keys.contains(it.assetKey) }
    }
    
    // Core API client, created on first use
    private val coreApi by lazy { createCoreApi() }
    
    /**
     * coreApi is lazy, so a missing base URL only throws on the first core request inside
     * loadVodData's try block, where it is caught and logged.
     */
    init {
        loadVodData()
    }
    
    fun loadVodData() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val external = ExternalSource.isExternal
                // Credentials are read only in external mode. Null credentials give empty movies
                // and categories without any network call.
                val creds = if (external) ExternalSource.xtreamCreds() else null

                val movies = if (external) {
                    if (creds == null) emptyList() else withContext(Dispatchers.IO) {
                        XtreamSource.vodAllMovies(creds, null)
                    }
                } else {
                    val response = withContext(Dispatchers.IO) {
                        // Only one request is made, with perPage = 5000; no further pages are
                        // fetched here.
                        coreApi.getVodMovies(perPage = 5000)
                    }
                    if (response.isSuccessful) {
                        // A successful response with a null body or null items counts as no
                        // movies.
                        response.body()?.items ?: emptyList()
                    } else {
                        android.util.Log.e("VOD_CORE", "Movies fetch failed: ${response.code()}")
                        emptyList()
                    }
                }
                
                // Set before categories are fetched, so allMovies keeps these movies even if the
                // category step later throws.
                _allMovies.value = movies
                android.util.Log.d("VOD_CORE", "Movies loaded: ${movies.size}")
                android.util.Log.d("VOD_CORE", "Movies sample: ${movies.take(20).joinToString(" | ") { 
                    "${it.assetKey}:${it.categoryId}:${it.title}"
                }}")
                
                val categories = if (external) {
                    if (creds == null) emptyList() else withContext(Dispatchers.IO) {
                        XtreamSource.vodCategories(creds)
                    }
                } else {
                    val response = withContext(Dispatchers.IO) {
                        coreApi.getVodCategories("movie")
                    }
                    if (response.isSuccessful) {
                        // Accepts the list under either field; items is used whenever it is
                        // non-null.
                        response.body()?.items ?: response.body()?.categories ?: emptyList()
                    } else {
                        android.util.Log.e("VOD_CORE", "Categories fetch failed: ${response.code()}")
                        emptyList()
                    }
                }
                android.util.Log.d("VOD_CORE", "Categories loaded: ${categories.size}")
                // Kept for the settings' restricted-categories editor.
                com.elnorel.prtvneo.models.SessionManager.getInstance()
                    .saveVodCategories(categories.map { B2CCategoryItem(it.id.toString(), it.name, 0) })
                android.util.Log.d("VOD_CORE", "Categories sample: ${categories.joinToString(" | ") { "${it.id}:${it.name}" }}")
                
                val groups = mutableListOf<VodCategoryGroup>()

                // First group: "Latest Added", the first 30 non-adult movies
                if (movies.isNotEmpty()) {
                    // The group takes the first 30 movies in fetch order whose isAdult is not
                    // true, so null counts as non-adult. If every movie is adult, the group is
                    // still added, empty.
                    groups.add(
                        VodCategoryGroup(
                            categoryName = context.getString(R.string.movies_latest_added),
                            movies = movies.filter { it.isAdult != true }.take(30)
                        )
                    )
                }

                // One group per category that has movies
                categories.forEach { category ->
                    val categoryMovies = movies.filter { it.categoryId == category.id }
                    // A movie joins every category whose id equals its categoryId. Movies whose
                    // categoryId matches no category appear only in the latest group, and groups
                    // follow the category order.
                    if (categoryMovies.isNotEmpty()) {
                        groups.add(
                            VodCategoryGroup(
                                categoryName = category.name,
                                movies = categoryMovies
                            )
                        )
                    }
                }
                
                // Published once all groups are built, so observers never see a partial grouping.
                _categories.value = groups
                android.util.Log.d("VOD_CORE", "Category groups: ${groups.size}")
                android.util.Log.d("VOD_CORE", "Groups sample: ${groups.joinToString(" | ") { 
                    "${it.categoryName}:${it.movies.size}"
                }}")
            } catch (e: Exception) {
                // Any failure leaves categories and, if it happened before the movies were set,
                // allMovies at their previous values.
                android.util.Log.e("VOD_CORE", "Exception in loadVodData", e)
            } finally {
                // Cleared on success and failure alike.
                _isLoading.value = false
            }
        }
    }
    
    /**
     * Pairs a display name with its movies. The first group's name comes from a string resource;
     * the others come from category names.
     */
    data class VodCategoryGroup(
        val categoryName: String,
        val movies: List<CoreVodMovie>
    )
}
