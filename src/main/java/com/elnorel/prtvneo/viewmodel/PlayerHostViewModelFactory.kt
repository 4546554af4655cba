package com.elnorel.prtvneo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnorel.prtvneo.repository.FavoritesRepository
import com.elnorel.prtvneo.repository.LiveRepository

/**
 * Factory for PlayerHostViewModel — injects [FavoritesRepository] into
 * the ViewModel's constructor.
 *
 * The [favoritesRepo] parameter defaults to the process-level singleton.
 */
class PlayerHostViewModelFactory(
    private val favoritesRepo: FavoritesRepository = FavoritesRepository.getInstance()
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of PlayerHostViewModel, which then receives a
        // PlayerHostViewModel.
        if (modelClass.isAssignableFrom(PlayerHostViewModel::class.java)) {
            // Each ViewModel gets a new LiveRepository, while all of them share the one favourites
            // repository held by the factory.
            return PlayerHostViewModel(LiveRepository(), favoritesRepo = favoritesRepo) as T
        }
        // Any other class fails here instead of being cast to the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
