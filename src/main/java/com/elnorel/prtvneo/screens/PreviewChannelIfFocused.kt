/*
 * When the tile is focused, this makes it the previewed channel, records its requester and index,
 * and loads its stream; while unfocused it changes nothing.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel

fun previewChannelIfFocused(
    isFocused: State<Boolean>,
    item: B2CChannelItem,
    viewModel: LiveTvViewModel,
    tileFR: FocusRequester,
    lastStripFR: MutableState<FocusRequester?>,
    lastFocusedIndex: MutableState<Int>,
    index: Int,
    previewChannel: MutableState<B2CChannelItem?>,
    isPreviewActive: MutableState<Boolean>
) {
    if (isFocused.value) {
        previewChannel.value = item
        isPreviewActive.value = true
        // lastStripFocusEffect later requests focus on this stored requester.
        lastStripFR.value = tileFR
        lastFocusedIndex.value = index
        viewModel.loadPreview(item.stream_id)
    }
}
