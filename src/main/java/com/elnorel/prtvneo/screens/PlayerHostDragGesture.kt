package com.elnorel.prtvneo.screens

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.PointerInputScope
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Turns horizontal drags into category switches. Every drag event also shows the UI, records the
 * interaction time and bumps focusRestoreTrigger.
 */
internal class PlayerHostDragGesture(
    private val lastInteractionTime: MutableState<Long>,
    private val showUi: MutableState<Boolean>,
    private val focusRestoreTrigger: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: PlayerHostViewModel,
    private val isChildProfile: Boolean,
    private val firstCardRequester: FocusRequester,
    private val carouselScrollPosition: MutableState<Int>,
    private val selectedCategory: State<String?>,
) {
    suspend fun invoke(pointerScope: PointerInputScope) {
        // The offset adds up across drag events. It is reset at drag start, at drag end and after
        // each switch, so one long drag switches once per 120 px.
        var dragOffset = 0f
        pointerScope.detectHorizontalDragGestures(
            onDragStart = {
                dragOffset = 0f
                lastInteractionTime.value = System.currentTimeMillis()
                showUi.value = true
                focusRestoreTrigger.value = focusRestoreTrigger.value + 1
            },
            onDragEnd = {
                dragOffset = 0f
            },
        ) { _, dragAmount ->
            // A drag while the UI is hidden only brings it back and refocuses the first card.
            if (!showUi.value) {
                showUi.value = true
                lastInteractionTime.value = System.currentTimeMillis()
                focusRestoreTrigger.value = focusRestoreTrigger.value + 1
                // The 120 ms wait runs before focus is requested. Any exception from requestFocus
                // is swallowed.
                coroutineScope.launch {
                    delay(120L)
                    try {
                        firstCardRequester.requestFocus()
                    } catch (_: Exception) {
                    }
                }
                // This event never counts toward a category switch.
                return@detectHorizontalDragGestures
            }
            lastInteractionTime.value = System.currentTimeMillis()
            showUi.value = true
            focusRestoreTrigger.value = focusRestoreTrigger.value + 1
            // Example: -80 then -50 gives -130, which passes -120 and moves to the next category.
            val offset = dragOffset + dragAmount
            dragOffset = offset
            // Swiping left moves to the next category, swiping right to the previous one.
            if (offset <= -120f) {
                viewModel.nextCategory()
                resetCarouselScroll(carouselScrollPosition)
                // For child profiles, the adult-category skip runs in a coroutine after the
                // switch.
                if (isChildProfile) {
                    coroutineScope.launch {
                        skipAdultCategoryForward(
                            isChildProfile,
                            viewModel,
                            selectedCategory,
                            carouselScrollPosition
                        )
                    }
                }
                // After a switch, a further 120 px is needed before the next one.
                dragOffset = 0f
                return@detectHorizontalDragGestures
            }
            if (offset >= 120f) {
                viewModel.previousCategory()
                resetCarouselScroll(carouselScrollPosition)
                if (isChildProfile) {
                    coroutineScope.launch {
                        skipAdultCategoryBackward(
                            isChildProfile,
                            viewModel,
                            selectedCategory,
                            carouselScrollPosition
                        )
                    }
                }
                dragOffset = 0f
            }
        }
    }
}
