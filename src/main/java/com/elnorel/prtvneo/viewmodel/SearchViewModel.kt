/*
 * Filters movies, series and live channels already held by other components using a
 * case-insensitive substring match on their titles or names, and publishes each result list as its
 * own StateFlow. Movies and series come from the current values of the injected VodViewModel and
 * SerialViewModel, and live channels come from SessionManager. Results reflect only what those
 * sources hold at the moment of the call, so a search made before they load returns empty lists.
 */
package com.elnorel.prtvneo.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.models.CoreVodMovie
import com.elnorel.prtvneo.models.SeriesContentItem
import com.elnorel.prtvneo.models.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SearchViewModel(
    private val vodViewModel: VodViewModel,
    private val serialViewModel: SerialViewModel
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query

    // Canale LIVE
    private val _liveChannels = MutableStateFlow<List<B2CChannelItem>>(emptyList())
    val liveChannels: StateFlow<List<B2CChannelItem>> = _liveChannels

    // Filme potrivite
    private val _movies = MutableStateFlow<List<CoreVodMovie>>(emptyList())
    val movies: StateFlow<List<CoreVodMovie>> = _movies

    // Seriale potrivite
    private val _series = MutableStateFlow<List<SeriesContentItem>>(emptyList())
    val series: StateFlow<List<SeriesContentItem>> = _series

    fun searchAll(input: String) {
        // The query is set before the coroutine starts, so observers can see the new text before
        // the result lists change.
        _query.value = input

        viewModelScope.launch {
            try {
                // Filme filtrate după CoreVodMovie.title
                val filteredMovies = vodViewModel.allMovies.value.filter { movie ->
                    movie.title.orEmpty().contains(input, ignoreCase = true)
                }

                // Seriale filtrate după SeriesContentItem.name
                val groupedSeries = serialViewModel.groupedSerials.value
                    .flatMap { it.second } // fiecare pereche conține o listă de SeriesContentItem
                // A series with a null name never matches. An empty input matches every movie,
                // because a null title becomes "" and contains("") is true, and every series with
                // a non-null name.
                val filteredSeries = groupedSeries.filter { serial ->
                    serial.name?.contains(input, ignoreCase = true) == true
                }

                // Canale LIVE filtrate după B2CChannelItem.name
                val allLive = SessionManager.getInstance().getLiveStreams() ?: emptyList()
                // A null stream list from SessionManager becomes an empty list, so the live
                // results come out empty and no error is raised.
                val filteredLive = allLive.filter { it.name.contains(input, ignoreCase = true) }

                // Actualizăm rezultatele
                _movies.value = filteredMovies
                // All three lists are assigned only after every filter has finished. If any filter
                // throws, the catch block leaves the previous results in place.
                _series.value = filteredSeries
                _liveChannels.value = filteredLive

                Log.d("SEARCH_LOCAL", "Filme g\u0103site: ${filteredMovies.size}")
                Log.d("SEARCH_LOCAL", "Seriale g\u0103site: ${filteredSeries.size}")
                Log.d("SEARCH_LOCAL", "Canale g\u0103site: ${filteredLive.size}")

            } catch (e: Exception) {
                Log.e("SEARCH_ERROR", "Eroare la c\u0103utare local\u0103", e)
            }
        }
    }
}
