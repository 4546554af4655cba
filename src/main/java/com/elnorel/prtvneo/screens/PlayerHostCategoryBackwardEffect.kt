/*
 * Holds the profile flag, view model, selected-category state and carousel scroll state so invoke
 * can pass them all to skipAdultCategoryBackward.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel

internal class PlayerHostCategoryBackwardEffect(
    private val isChildProfile: Boolean,
    private val viewModel: PlayerHostViewModel,
    private val selectedCategory: State<String?>,
    private val carouselScrollPosition: MutableState<Int>,
) {
    suspend fun invoke() {
        // Runs inside the caller's coroutine and returns only when that suspending call finishes.
        skipAdultCategoryBackward(
            isChildProfile,
            viewModel,
            selectedCategory,
            carouselScrollPosition
        )
    }
}
