/*
 * Creates a MovieDetailsViewModel for ViewModelProvider with the given TMDB key, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Factory for injecting the API key and app context into the ViewModel. */
class MovieDetailsViewModelFactory(
    private val context: Context,
    private val tmdbApiKey: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(MovieDetailsViewModel::class.java)) {
            MovieDetailsViewModel(
                context = context.applicationContext,
                tmdbApiKey = tmdbApiKey
            ) as T
        } else throw IllegalArgumentException("Unknown ViewModel class")
    }
}
