package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import kotlinx.coroutines.CoroutineScope

internal class PlayerHostSkipBackward(
    private val isChildProfile: Boolean,
    private val viewModel: PlayerHostViewModel,
    private val selectedCategory: State<*>,
    private val carouselScrollPosition: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        skipAdultCategoryBackward(
            isChildProfile,
            viewModel,
            selectedCategory,
            carouselScrollPosition,
        )
    }
}
