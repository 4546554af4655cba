/*
 * Draws one focusable channel pill of the Live TV strip for each index and hands focus, key and
 * click handling to helper objects. All of those helpers are built from the same shared state
 * holders. A focus change restarts the preview effect, which receives the preview channel, the
 * preview flag, and the last strip requester and index. Key events go to ChannelKeyListener and
 * clicks go to ChannelPreviewCallback, which share the preview and focus-target state. A pending
 * search highlight is consumed here by focusing the matching pill and then clearing it.
 */
package com.elnorel.prtvneo.screens

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import com.elnorel.prtvneo.models.B2CChannelItem
import com.elnorel.prtvneo.viewmodel.LiveTvViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Item content of the Live TV channel strip: one focusable channel pill per channel. */
internal class ChannelStripItemContent(
    private val items: List<B2CChannelItem>,
    private val viewModel: LiveTvViewModel,
    private val stripFirstFocusRequester: FocusRequester,
    private val isChildProfile: Boolean,
    private val blockedCategoryIds: State<Set<Int>>,
    private val context: Context,
    private val scope: CoroutineScope,
    private val previewChannel: MutableState<B2CChannelItem?>,
    private val isPreviewActive: MutableState<Boolean>,
    private val lastStripFocusRequester: MutableState<FocusRequester?>,
    private val lastFocusedIndex: MutableState<Int>,
    private val infoWatchFocusRequester: FocusRequester,
    private val catFirstFocusRequester: FocusRequester,
    private val pendingHighlight: MutableState<String?>
) {

    /**
     * Called once per lazy-list item, and index must lie within items, or the lookup below throws.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        val interactionSource = remember { MutableInteractionSource() }
        val isFocusedState = interactionSource.collectIsFocusedAsState()
        val isFocused by isFocusedState
        // Compares by stream_id, so a different instance of the same channel still marks this pill
        // as previewing.
        val isPreviewing = item.stream_id == previewChannel.value?.stream_id
        val requester = remember { FocusRequester() }
        // The effect block is rebuilt only when these keys change, and the LaunchedEffect below
        // restarts it each time isFocused flips.
        val previewEffect = remember(isFocusedState, item, index, viewModel) {
            previewChannelEffect(item, requester, index, viewModel, isFocusedState, previewChannel, isPreviewActive, lastStripFocusRequester, lastFocusedIndex)
        }
        LaunchedEffect(isFocused, block = previewEffect)
        // The first pill uses the strip's shared requester so other rows can move focus into the strip
        val focusReq = if (index == 0) stripFirstFocusRequester else requester
        // Rebuilt when its keys change, so a reused pill's listener follows the current item and
        // profile settings.
        val keyHandler = remember(isChildProfile, item, blockedCategoryIds, context, viewModel, scope) {
            ChannelKeyListener(isChildProfile, item, context, viewModel, scope, blockedCategoryIds, previewChannel, isPreviewActive, infoWatchFocusRequester, catFirstFocusRequester)
        }
        // The channel found by the search takes focus once; asked again while the screen's enter
        // transition keeps it from taking focus.
        if (item.stream_id == pendingHighlight.value) LaunchedEffect(Unit) {
            // Makes at most ten tries, 150 ms apart, about 1.5 s in all. Once the pill is focused,
            // the remaining iterations pass without waiting.
            repeat(10) { if (!isFocusedState.value) { delay(150); safeRequestFocus(focusReq) } }
            // Cleared even if focus never arrived, so each search highlight is tried only once.
            pendingHighlight.value = null
        }
        Box(
            modifier = Modifier
                .focusRequester(focusReq)
                .focusable(interactionSource = interactionSource)
                .onKeyEvent(keyHandler)
        ) {
            // Gets the same state holders as the key listener, so a click and a key press act on
            // the same preview state.
            val onClick = remember(item, viewModel, scope, isChildProfile, blockedCategoryIds, context) {
                ChannelPreviewCallback(item, viewModel, scope, previewChannel, isPreviewActive, infoWatchFocusRequester, isChildProfile, blockedCategoryIds, context)
            }
            ChannelPillCard(isFocused, isPreviewing, item.stream_icon, item.name, onClick)
        }
    }
}
