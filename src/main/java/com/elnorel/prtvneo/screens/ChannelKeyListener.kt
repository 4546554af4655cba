/*
 * Handles remote key presses on a live-TV channel tile and is used as a Compose key callback.
 * D-pad up moves focus to the first category control. Center or enter opens a preview: it writes
 * the shared preview state, asks the view model to load the stream, and moves focus to the info
 * watch control. On a child profile, a blocked channel shows a toast instead.
 */
package com.elnorel.prtvneo.screens

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.elnorel.prtvneo.R
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel
import kotlinx.coroutines.launch

class ChannelKeyListener(
    private val isChildProfile: Boolean,
    private val channel: B2CChannelItem,
    private val context: android.content.Context,
    private val viewModel: LiveTvViewModel,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val blockedCategoryIds: State<Collection<Int>>,
    private val previewChannel: MutableState<B2CChannelItem?>,
    private val isPreviewActive: MutableState<Boolean>,
    private val infoWatchFR: FocusRequester,
    private val catFirstFR: FocusRequester
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {
    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, and key-up events return false so other handlers still
        // receive them.
        if (event.nativeKeyEvent.action != KeyEvent.ACTION_DOWN) return false
        return when (event.nativeKeyEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Focus is requested from a coroutine; a failed request is ignored. The key
                // returns true at once, before focus moves.
                scope.launch {
                    runCatching { catFirstFR.requestFocus() }
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                // Child profiles may not open adult channels or channels in a blocked category.
                if (!isChildProfile || (!com.elnorel.prtvneo.utils.AdultContent.isAdultChannel(channel.name) && channel.categories.none { blockedCategoryIds.value.contains(it) })) {
                    // These are shared MutableState values, so every composable reading them now
                    // treats this channel as the one being previewed.
                    previewChannel.value = channel
                    isPreviewActive.value = true
                    viewModel.loadPreview(channel.stream_id)
                    scope.launch {
                        runCatching { infoWatchFR.requestFocus() }
                    }
                    true
                } else {
                    // A blocked press still returns true, so the key is consumed even though
                    // nothing opens.
                    android.widget.Toast.makeText(context, context.getString(R.string.live_kids_blocked_toast), android.widget.Toast.LENGTH_SHORT).show()
                    true
                }
            }
            else -> false
        }
    }
}
