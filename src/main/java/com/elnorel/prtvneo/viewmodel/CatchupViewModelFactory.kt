/*
 * Lets ViewModelProvider build a CatchupViewModel with no arguments, and throws
 * IllegalArgumentException for any other requested class.
 */
package com.elnorel.prtvneo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CatchupViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true when modelClass is a supertype of CatchupViewModel, such
        // as ViewModel itself.
        if (modelClass.isAssignableFrom(CatchupViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CatchupViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
