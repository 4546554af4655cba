package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel
import kotlinx.coroutines.launch

class ChannelPreviewCallback(
    private val channel: B2CChannelItem,
    private val viewModel: LiveTvViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val previewChannel: MutableState<B2CChannelItem?>,
    private val isPreviewActive: MutableState<Boolean>,
    private val infoWatchFR: FocusRequester
) : () -> Unit {
    /**
     * Same steps as CENTER/ENTER in ChannelKeyListener, but with no child-profile or
     * blocked-category check.
     */
    override fun invoke() {
        previewChannel.value = channel
        isPreviewActive.value = true
        viewModel.loadPreview(channel.stream_id)
        scope.launch {
            runCatching { infoWatchFR.requestFocus() } // a detached node throws; ignored
        }
    }
}
