/*
 * Opens a preview of one channel when called with no arguments, for example from a tile click. It
 * checks the child-profile rule first, then sets the shared preview state and starts loading the
 * stream. Focus then moves to the info watch control in a coroutine.
 */
package com.elnorel.prtvneo.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel
import kotlinx.coroutines.launch

class ChannelPreviewCallback(
    private val channel: B2CChannelItem,
    private val viewModel: LiveTvViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val previewChannel: MutableState<B2CChannelItem?>,
    private val isPreviewActive: MutableState<Boolean>,
    private val infoWatchFR: FocusRequester,
    private val isChildProfile: Boolean,
    private val blockedCategoryIds: State<Collection<Int>>,
    private val context: android.content.Context
) : () -> Unit {
    /**
     * Same steps as CENTER/ENTER in ChannelKeyListener, with the same child-profile and
     * blocked-category check.
     */
    override fun invoke() {
        // Example: a child profile on a channel with categories [3, 7], while blockedCategoryIds
        // holds 7, shows the toast and returns with the preview state unchanged.
        if (isChildProfile && (com.elnorel.prtvneo.utils.AdultContent.isAdultChannel(channel.name) || channel.categories.any { blockedCategoryIds.value.contains(it) })) {
            android.widget.Toast.makeText(context, context.getString(R.string.live_kids_blocked_toast), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        previewChannel.value = channel
        isPreviewActive.value = true
        viewModel.loadPreview(channel.stream_id)
        scope.launch {
            runCatching { infoWatchFR.requestFocus() } // a detached node throws; ignored
        }
    }
}
