/*
 * Builds a VodViewModel from the held Context, whatever ViewModel class is requested.
 */
package com.elnorel.prtvneo.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VodViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so every requested class gets a VodViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        VodViewModel(context) as T
}
