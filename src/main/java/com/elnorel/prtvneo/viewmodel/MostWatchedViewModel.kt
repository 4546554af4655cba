/*
 * Fetches the most-watched streams once, as the view model is created, and exposes the result
 * through a read-only StateFlow. The API service is built from the session's base URL, with an
 * empty string used when none is stored. The state starts as Loading and then moves to either
 * Success or Error.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elnorel.prtvneo.models.SessionManager
import com.elnorel.prtvneo.network.ApiClient
import com.elnorel.prtvneo.network.ApiService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MostWatchedViewModel(context: Context) : ViewModel() {

    private val sessionManager = SessionManager(context)
    private val baseUrl = sessionManager.baseUrl ?: ""
    private val apiService = ApiClient.getClient(baseUrl).create(ApiService::class.java)

    private val _uiState = MutableStateFlow<MostWatchedUiState>(MostWatchedUiState.Loading)
    val uiState: StateFlow<MostWatchedUiState> = _uiState.asStateFlow()

    init {
        loadMostWatched()
    }

    private fun loadMostWatched() {
        viewModelScope.launch {
            // runCatching converts any exception from the request into an Error state that carries
            // its message, so a failure never reaches the caller.
            kotlin.runCatching {
                apiService.getMostWatchedStreams()
            }.onSuccess { items ->
                _uiState.value = MostWatchedUiState.Success(items)
            }.onFailure { t ->
                _uiState.value = MostWatchedUiState.Error(t.message)
            }
        }
    }
}
