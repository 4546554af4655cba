/*
 * Builds SerialViewModel from the Context passed to this factory and rejects any other ViewModel
 * class.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SerialViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SerialViewModel::class.java)) {
            // The context is passed through unchanged, so the caller decides which Context the
            // ViewModel holds.
            return SerialViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
