/*
 * Builds SeriesDetailsViewModel and rejects any other requested ViewModel class.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SeriesDetailsViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SeriesDetailsViewModel::class.java)) {
            // Only the application context is passed on, so the ViewModel never keeps an Activity
            // context that may be destroyed before it is.
            return SeriesDetailsViewModel(context.applicationContext) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
