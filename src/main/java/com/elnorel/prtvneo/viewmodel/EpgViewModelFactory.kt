/*
 * Lets ViewModelProvider build an EpgViewModel around the FullEpgRepository given to this factory,
 * so every model it creates shares that one repository instance.
 */
package com.elnorel.prtvneo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elnorel.prtvneo.repository.FullEpgRepository

class EpgViewModelFactory(
    private val repository: FullEpgRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Requests for any class that CatchupViewModel-style assignability rules reject, meaning
        // anything not a supertype of EpgViewModel, fall through to the exception.
        if (modelClass.isAssignableFrom(EpgViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EpgViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
