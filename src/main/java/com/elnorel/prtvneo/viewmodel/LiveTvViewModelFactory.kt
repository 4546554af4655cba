/*
 * Builds LiveTvViewModel for ViewModelProvider, passing in the repository given at construction,
 * which defaults to FavoritesRepository.getInstance().
 */
package com.elnorel.prtvneo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elnorel.prtvneo.repository.FavoritesRepository

// Factory with an injectable favorites repository.
class LiveTvViewModelFactory(
    private val favoritesRepo: FavoritesRepository = FavoritesRepository.getInstance()
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches supertypes of LiveTvViewModel; any other requested class
        // gets IllegalArgumentException.
        return if (modelClass.isAssignableFrom(LiveTvViewModel::class.java)) {
            LiveTvViewModel(favoritesRepo) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
