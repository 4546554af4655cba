package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.elnorel.prtvneo.viewmodel.PlayerHostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Key constants under the names of the compiled form
private val Key.Companion.c get() = Key.DirectionUp
private val Key.Companion.d get() = Key.DirectionDown
private val Key.Companion.g get() = Key.DirectionCenter
private val Key.Companion.i get() = Key.Enter
private val Key.Companion.m get() = Key.NumPadEnter

internal class PlayerHostKeyListener(
    private val showUi: MutableState<Boolean>,
    private val lastInteractionTime: MutableState<Long>,
    private val uiShownAt: MutableState<Long>,
    private val focusRestoreTrigger: MutableState<Int>,
    private val viewModel: PlayerHostViewModel,
    private val isChildProfile: Boolean,
    private val coroutineScope: CoroutineScope,
    private val lastSelectedIndex: MutableState<Int>,
    private val zapBlackout: MutableState<Boolean>,
    private val sweepTrigger: MutableState<Int>,
    private val zappingSince: MutableState<Long>,
    private val isCurrentCategoryBlocked: State<Boolean>,
    private val carouselScrollPosition: MutableState<Int>,
    private val selectedCategory: State<*>,
    private val safeChannels: State<*>,
    private val selectedChannel: State<*>,
    private val lastCatSwitchAt: MutableState<Long>,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false

        // With the overlay hidden, channel keys zap directly and select keys reveal the overlay
        if (!showUi.value) {
            return when (event.key) {
                Key.c -> {
                    playNextChannel(
                        coroutineScope = coroutineScope,
                        lastSelectedIndex = lastSelectedIndex,
                        zapBlackout = zapBlackout,
                        sweepTrigger = sweepTrigger,
                        zappingSince = zappingSince,
                        isCurrentCategoryBlocked = isCurrentCategoryBlocked,
                        viewModel = viewModel,
                        carouselScrollPosition = carouselScrollPosition,
                        isChildProfile = isChildProfile,
                        selectedCategory = selectedCategory,
                        safeChannels = safeChannels,
                        selectedChannel = selectedChannel,
                    )
                    true
                }
                Key.d -> {
                    playPrevChannel(
                        coroutineScope = coroutineScope,
                        lastSelectedIndex = lastSelectedIndex,
                        zapBlackout = zapBlackout,
                        sweepTrigger = sweepTrigger,
                        zappingSince = zappingSince,
                        isCurrentCategoryBlocked = isCurrentCategoryBlocked,
                        viewModel = viewModel,
                        carouselScrollPosition = carouselScrollPosition,
                        isChildProfile = isChildProfile,
                        selectedCategory = selectedCategory,
                        safeChannels = safeChannels,
                        selectedChannel = selectedChannel,
                    )
                    true
                }
                Key.i, Key.g, Key.m -> {
                    showUi.value = true
                    lastInteractionTime.value = System.currentTimeMillis()
                    uiShownAt.value = System.currentTimeMillis()
                    focusRestoreTrigger.value += 1
                    true
                }
                else -> false
            }
        } else {
            lastInteractionTime.value = System.currentTimeMillis()
            
            when (event.key) {
                Key.i, Key.g, Key.m -> {
                    if (!showUi.value) {
                        showUi.value = true
                        focusRestoreTrigger.value += 1
                    }
                    return true
                }
                Key.c -> {
                    if (showUi.value) {
                        if (canSwitchCategory(lastCatSwitchAt)) {
                            viewModel.nextCategory()
                            resetCarouselScroll(carouselScrollPosition)
                            if (isChildProfile) {
                                coroutineScope.launch {
                                    skipAdultCategoryForward(isChildProfile, viewModel, selectedCategory, carouselScrollPosition)
                                }
                            }
                        }
                    } else {
                        playNextChannel(
                            coroutineScope = coroutineScope,
                            lastSelectedIndex = lastSelectedIndex,
                            zapBlackout = zapBlackout,
                            sweepTrigger = sweepTrigger,
                            zappingSince = zappingSince,
                            isCurrentCategoryBlocked = isCurrentCategoryBlocked,
                            viewModel = viewModel,
                            carouselScrollPosition = carouselScrollPosition,
                            isChildProfile = isChildProfile,
                            selectedCategory = selectedCategory,
                            safeChannels = safeChannels,
                            selectedChannel = selectedChannel,
                        )
                    }
                    return true
                }
                Key.d -> {
                    if (showUi.value) {
                        if (canSwitchCategory(lastCatSwitchAt)) {
                            viewModel.previousCategory()
                            resetCarouselScroll(carouselScrollPosition)
                            if (isChildProfile) {
                                coroutineScope.launch {
                                    skipAdultCategoryBackward(isChildProfile, viewModel, selectedCategory, carouselScrollPosition)
                                }
                            }
                        }
                    } else {
                        playPrevChannel(
                            coroutineScope = coroutineScope,
                            lastSelectedIndex = lastSelectedIndex,
                            zapBlackout = zapBlackout,
                            sweepTrigger = sweepTrigger,
                            zappingSince = zappingSince,
                            isCurrentCategoryBlocked = isCurrentCategoryBlocked,
                            viewModel = viewModel,
                            carouselScrollPosition = carouselScrollPosition,
                            isChildProfile = isChildProfile,
                            selectedCategory = selectedCategory,
                            safeChannels = safeChannels,
                            selectedChannel = selectedChannel,
                        )
                    }
                    return true
                }
            }
        }
        return false
    }
}
