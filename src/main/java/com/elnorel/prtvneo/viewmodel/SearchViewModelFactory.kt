/*
 * Builds SearchViewModel with the given VodViewModel and SerialViewModel, whose data it searches.
 */
package com.elnorel.prtvneo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory(
    private val vodViewModel: VodViewModel,
    private val serialViewModel: SerialViewModel
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(vodViewModel, serialViewModel) as T
        }
        // Any class that SearchViewModel cannot be assigned to is rejected here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
