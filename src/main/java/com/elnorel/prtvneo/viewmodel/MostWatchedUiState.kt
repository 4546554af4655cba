/*
 * Three states for the most-watched screen: loading, success with its list of items, or an error
 * whose message may be null.
 */
package com.elnorel.prtvneo.viewmodel

import com.elnorel.prtvneo.models.MostWatchedItem

sealed interface MostWatchedUiState {
    object Loading : MostWatchedUiState
    data class Success(val channels: List<MostWatchedItem>) : MostWatchedUiState
    data class Error(val message: String?) : MostWatchedUiState
}
